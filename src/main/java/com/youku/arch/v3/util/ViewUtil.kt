package com.youku.arch.v3.util

import android.content.Context

object ViewUtil {
    /**
     * Id of the app resource of the given name and type ("layout", "id", ...), 0 when there is none.
     */
    @JvmStatic
    fun getResourceId(context: Context, name: String?, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
