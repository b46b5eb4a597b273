/*
 * Base class for render plugins: bindData keeps the bound item in data, and subclasses handle
 * recycling and named events using a typed config.
 */
package com.youku.arch.v3.view.render

import android.content.Context

import com.youku.arch.v3.IItem

abstract class AbsRenderPlugin<DATA, CONFIG : RenderConfig> {
	
	/**
	 * 绑定的数据
	 */
	lateinit var data: Any
	open fun bindData(context: Context?, data : IItem<*>) {
		this.data = data
	}
	
	lateinit var config: CONFIG
	
	abstract fun onRecycle()
	
	abstract fun onEvent(eventName: String)
}
