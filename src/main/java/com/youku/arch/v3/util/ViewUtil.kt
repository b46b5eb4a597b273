/*
 * Reflection helpers for the render layer: looking up an app resource id by name, and building a
 * presenter, and when needed its view, from class names held in render config.
 */
package com.youku.arch.v3.util

import android.content.Context
import android.view.View
import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.ItemValue
import com.youku.arch.v3.view.AbsPresenter
import com.youku.arch.v3.view.IContract

object ViewUtil {
    /**
     * Id of the app resource of the given name and type ("layout", "id", ...), 0 when there is none.
     */
    @JvmStatic
    fun getResourceId(context: Context, name: String?, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)

    /**
     * A presenter of class [pClassName], built with its model class name and [config]; it presents
     * to [view], else to a view of class [vClassName] made on [renderView], else to none yet.
     * Null when a class cannot be loaded or built.
     */
    @JvmStatic
    fun createPresenter(
        classLoader: ClassLoader?, pClassName: String?, mClassName: String?, vClassName: String?,
        renderView: View?, view: IContract.View?, config: String?
    ): Any? =
        try {
            // Without a loader, classes come from the one that loaded this utility.
            val loader = classLoader ?: ViewUtil::class.java.classLoader
            @Suppress("UNCHECKED_CAST")
            val presenter = Class.forName(pClassName!!, true, loader)
                .getConstructor(String::class.java, String::class.java)
                .newInstance(mClassName, config) as AbsPresenter<IItem<ItemValue>, IContract.Model<IItem<ItemValue>>, IContract.View>
            (view ?: renderView?.let {
                // A view passed in wins; otherwise a view class with a View constructor is built
                // only when renderView is present, and vClassName must then be set.
                Class.forName(vClassName!!, true, loader).getConstructor(View::class.java).newInstance(it) as IContract.View
            })?.let { presenter.view = it }
            // The presenter is built first, so a failing view class still makes the whole call
            // return null.
            presenter
        } catch (e: Exception) {
            null
        }
}
