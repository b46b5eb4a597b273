/*
 * Describes one view type: its layout resource, its view holder class, and the names of its layout
 * helper, model, presenter and view classes. The layout id and holder class are resolved lazily
 * when read, and each falls back to a default when no name is given.
 */
package com.youku.arch.v3.adapter

import android.text.TextUtils
import com.youku.arch.v3.OneContext
import com.youku.arch.v3.util.ReflectionUtil
import com.youku.arch.v3.util.ViewUtil

/**
 * ViewType配置,即每种type的view的配置
 */
open class ViewTypeConfig {

    /**
     * On a read with no value, takes defaultLayoutResId, then replaces it with the id found by
     * layoutName under type "layout" when the name is non-empty. Once the value is non-null it is
     * kept. For example, with default 0 and no name it becomes 0, and a layoutName set later is
     * ignored.
     */
    var layoutResId: Int? = null
        get() {
            if (field == null) {
                this.defaultLayoutResId.also { this.layoutResId = it }
                if (!TextUtils.isEmpty(layoutName)) {
                    OneContext.ensureContext()
                    ViewUtil.getResourceId(OneContext.appContext, this.layoutName, "layout").also { this.layoutResId = it }
                }
            }
            return field
        }
    var layoutName: String? = null
    var defaultLayoutResId = 0

    var defaultViewHolderClass: Class<*>? = null
    var viewHolderClassResolved = false
    /**
     * While viewHolderClassResolved is false, every read sets the default class and then, for a
     * non-empty name, replaces it with the class loaded by that name.
     */
    var viewHolderClass: Class<*>? = null
        get() {
            if (!this.viewHolderClassResolved) {
                this.defaultViewHolderClass.also { this.viewHolderClass = it }
                if (!TextUtils.isEmpty(viewHolderClassName)) {
                    ReflectionUtil.loadClass(viewHolderClassName).also { this.viewHolderClass = it }
                }
            }
            return field
        }
    var viewHolderClassName: String? = null
    var layoutHelper: String? = null
    var viewType = 0
    var modelClassName: String? = null
    var presenterClassName: String? = null
    var viewClassName: String? = null

    override fun toString(): String {
        // Reading layoutResId and viewHolderClass here triggers their lazy resolution. Outside
        // debug, the inherited Object string is returned.
        return if (OneContext.isDebug()) {
            """ViewTypeConfig{viewType=$viewType, layoutResId=$layoutResId, viewHolderClass=$viewHolderClass, layoutHelper='$layoutHelper', renderPluginFactory='${null}', modelClass='$modelClassName', presenterClass='$presenterClassName', viewClass='$viewClassName'}"""
        } else {
            super.toString()
        }
    }


}
