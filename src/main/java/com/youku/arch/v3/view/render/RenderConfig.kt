/*
 * Serializable base config for render plugins, holding an optional type string that is null by
 * default.
 */
package com.youku.arch.v3.view.render

import java.io.Serializable

open class RenderConfig : Serializable {
	
	var type: String? = null
	
	
}
