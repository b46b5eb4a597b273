/*
 * Builds a presenter lazily from the class names in the config and feeds each bound item to it.
 * bindData uses hasClassNames to choose between the Opt and plain class-name sets. It creates the
 * presenter once through ViewUtil, passing the config's extra as JSON, and keeps it for later
 * binds and events. On the main thread it sets the item, creates the model by reflection on the
 * first bind and loads it. On other threads it hands the item to presenter.init. config must be
 * assigned before bindData, which reads it.
 */
package com.youku.arch.v3.view.render

import android.content.Context
import android.os.Looper
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.youku.arch.v3.IItem
import com.youku.arch.v3.OneContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.core.component.GenericComponent
import com.youku.arch.v3.event.EventHandler
import com.youku.arch.v3.util.LogUtil
import com.youku.arch.v3.util.PageUtil
import com.youku.arch.v3.util.ViewUtil
import com.youku.arch.v3.view.AbsPresenter
import com.youku.arch.v3.view.IContract

import org.joor.Reflect

open class GenericRenderPlugin<DATA : IItem<ItemValue>, MODEL : IContract.Model<DATA>, VIEW : IContract.View, PRESENTER : AbsPresenter<DATA, MODEL, VIEW>, CONFIG : GenericRenderConfig> :
	AbsRenderPlugin<DATA, CONFIG>() {
	
	/**
	 * Stays null if creation or the cast to PRESENTER fails, so each later bind tries creation
	 * again and, if it still fails, logs and returns.
	 */
	var presenter: PRESENTER? = null
	
	final override fun bindData(context: Context?, data: IItem<*>) {
		super.bindData(context, data)
		val config = this.config
		val configWithClassNames = hasClassNames(config)
		val item = data as DATA
		
		if (configWithClassNames) {
			if (presenter == null && presenter == null) {
				presenter =
					ViewUtil.createPresenter(javaClass.getClassLoader()
						, config.pClassNameOpt
						, config.mClassNameOpt
						, config.vClassNameOpt
						, null
						, null
						, JSON.toJSONString(config.extra)) as? PRESENTER
			}
		} else {
			if (presenter == null && presenter == null) {
				presenter =
					ViewUtil.createPresenter(javaClass.getClassLoader()
						, config.pClassName
						, config.mClassName
						, config.vClassName
						, null
						, null
						, JSON.toJSONString(config.extra)) as? PRESENTER
			}
		}
		
		val presenter = this.presenter
		if (presenter == null) {
			LogUtil.error("OneArch.GenericRenderPlugin", "presenter is null type: " + PageUtil.getItemType(data))
			return
		}
		
		// 主线程
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// 同步主线程调用
			synchronized(presenter) {
				presenter.item = item
				// The flag is set before the attempt, so a failed reflective creation is not
				// retried on later binds.
				if (!presenter.modelCreated) {
					presenter.modelCreated = true
					try {
						// 类名为空时创建失败，异常只在调试时记录
						presenter.model = Reflect.on(presenter.mClassName, presenter.javaClass.classLoader).create().get()
					} catch (e: Throwable) {
						if (OneContext.isDebuggable()) {
							LogUtil.error("OneArch.AbsPresenter", "createModel occur exception " + e.message)
						}
					}
				}
				// load runs on every main-thread bind while modelInitialized is true, not only on
				// the first.
				if (presenter.modelInitialized) presenter.model.load()
				if (item.component is GenericComponent<*>) {
					val genericComponent: GenericComponent<*> = item.component as GenericComponent<*>
				}
			}
		} else {
			// 非主线程调用
			presenter.init(item)
		}
	}
	
	
	final override fun onRecycle() {
	
	}
	
	/**
	 * Only the scroll-idle notification is handled, touching presenter.view when the item's
	 * component has a page context; other event names do nothing.
	 */
	final override fun onEvent(eventName: String) {
		val presenter = this.presenter
		if (presenter != null) {
			if ("EventBus://fragment/notification/on_fragment_recyclerview_scroll_idle" == eventName) {
				if (presenter.item.component.pageContext != null) {
					// 访问 view，未绑定时抛出异常
					presenter.view
				}
			}
		}
	}
	
	inner class RenderEventHandler : EventHandler {
		override fun onMessage(type: String, map: Map<String, Any?>): Boolean {
			throw NullPointerException()
		}
	}
	
	companion object {
		/**
		 * 返回 true 时使用 *Opt 类名创建 Presenter
		 */
		fun hasClassNames(config: GenericRenderConfig): Boolean {
			// Returns true when pClassName is empty. When it is set, returns true only if all
			// three Opt names are set and layoutIdOpt is null or nonzero; for example, layoutIdOpt
			// 0 gives false and the plain names are used.
			if (!TextUtils.isEmpty(config.pClassName)) {
				if (!TextUtils.isEmpty(config.mClassNameOpt)
					&& !TextUtils.isEmpty(config.vClassNameOpt)
					&& !TextUtils.isEmpty(config.pClassNameOpt)
				) {
					val layoutIdOpt = config.layoutIdOpt
					return layoutIdOpt == null || layoutIdOpt.toInt() != 0
				}
				return false
			}
			return true
		}
	}
}
