/*
 * Plain mutable holder of render settings; every field starts null, so readers must handle a
 * config that sets only some of them.
 */
package com.youku.arch.v3.view.render

/**
 * How an item is rendered: the class names of its presenter, model and view, an optional second
 * set (*Opt) with its layout, and extra settings handed to the presenter as JSON.
 */
open class GenericRenderConfig : RenderConfig() {
	var pClassName: String? = null
	var mClassName: String? = null
	var vClassName: String? = null
	var pClassNameOpt: String? = null
	var mClassNameOpt: String? = null
	var vClassNameOpt: String? = null
	var layoutIdOpt: Int? = null
	var extra: HashMap<String, Any?>? = null
}
