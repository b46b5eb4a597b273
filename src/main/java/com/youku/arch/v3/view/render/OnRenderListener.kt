/*
 * Callback receiving named render events with their parameters, and render errors, which may be
 * null.
 */
package com.youku.arch.v3.view.render

interface OnRenderListener {
	
	
	fun onRenderEvent(eventName: String, params: Map<*, *>)
	fun onRenderError(error: RenderError?)
}
