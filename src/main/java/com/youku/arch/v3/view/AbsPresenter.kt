/*
 * A presenter binds items one at a time under its own lock, creating its model reflectively from a
 * class name on the first bind and asking it to load on every bind.
 */
package com.youku.arch.v3.view

import com.youku.arch.v3.IItem
import com.youku.arch.v3.OneContext
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.util.LogUtil
import org.joor.Reflect

/**
 * Presenter of one item: it holds the item, the model made from [mClassName] on the first bind,
 * and the view it presents to; [config] is the render config's extra settings as JSON.
 */
abstract class AbsPresenter<DATA : IItem<ItemValue>, MODEL : IContract.Model<DATA>, VIEW : IContract.View>(
	val mClassName: String?,
	val config: String?
) : IContract.Presenter<DATA, MODEL> {
	lateinit var item: DATA
	lateinit var model: MODEL
	lateinit var view: VIEW
	/**
	 * Set before the attempt is made, so it reads true even when the model could not be built.
	 */
	var modelCreated = false

	/** False while the model is missing, as after a failed creation. */
	val modelInitialized: Boolean
		get() = this::model.isInitialized

	/**
	 * Binds the item: the model is made once (a failure is not retried) and, when made, loads on
	 * every bind.
	 */
	fun init(item: DATA) {
		synchronized(this) {
			this.item = item
			if (!modelCreated) {
				modelCreated = true
				try {
					// The model class needs a constructor callable without arguments and is loaded
					// through this presenter's class loader, not the caller's.
					model = Reflect.on(mClassName, javaClass.classLoader).create().get()
				} catch (e: Throwable) {
					if (OneContext.isDebuggable()) {
						// Failures are logged only in debuggable builds; otherwise they pass
						// silently and modelInitialized stays false.
						LogUtil.error("OneArch.AbsPresenter", "createModel occur exception " + e.message)
					}
				}
			}
			if (modelInitialized) model.load()
		}
	}
}
