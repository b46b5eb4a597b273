/*
 * Runs the page's storage calls against one app-private preferences file. execute maps the action
 * name to a code and queues a StorageTask on a single-thread executor shared by every plugin
 * instance, so a setItem followed by a getItem is handled in that order. The companion's setItem,
 * getItem and removeItem each read the key, do the preferences work and answer the callback.
 */
package com.galvemex.android.h5container.api

import android.content.Context
import android.taobao.windvane.config.GlobalConfig
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.utils.fastJSONfy
import java.util.concurrent.Executors

/**
 * The page's native key/value store (app preferences), kept across pages and launches:
 * setItem {key, value}, getItem {key} -> {value}, removeItem {key}. Calls run in order off the
 * main thread.
 */
class TMStoragePlugin : GalveMexApiPlugin() {

    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        // Codes 0, 1 and 2 select set, get and remove for StorageTask; unknown actions return
        // false before anything is queued.
        val action = when (actionName) {
            ACTION_SET_ITEM -> 0
            ACTION_GET_ITEM -> 1
            ACTION_REMOVE_ITEM -> 2
            else -> return false
        }
        executor.execute(StorageTask(params, callback, action))
        return true
    }

    companion object {
        const val BRIDGE_NAME = "TMStorage"
        const val ACTION_SET_ITEM = "setItem"
        const val ACTION_GET_ITEM = "getItem"
        const val ACTION_REMOVE_ITEM = "removeItem"
        private const val PREFS_NAME = "galvemex_h5_storage"

        /**
         * Lives in the companion, so all plugin instances share one worker thread and one queue.
         */
        private val executor = Executors.newSingleThreadExecutor()

        private fun prefs() = GlobalConfig.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        /** The call's key, or null after answering HY_PARAM_ERR. */
        private fun key(callback: WVCallBackContext?, params: String?): String? {
            // Parses params again on each call; null params give a null key.
            val key = params?.fastJSONfy()?.getString("key")
            if (key.isNullOrEmpty()) callback?.error(WVResult(WVResult.RET_PARAM_ERR))
            return key
        }

        @JvmStatic
        fun setItem(callback: WVCallBackContext?, params: String?) {
            val key = key(callback, params) ?: return
            // commit writes synchronously, before success is sent. A missing value puts null,
            // which SharedPreferences treats as removing the key, so setItem {key:"a"} acts like
            // removeItem {key:"a"}.
            prefs().edit().putString(key, params?.fastJSONfy()?.getString("value")).commit()
            callback?.success()
        }

        @JvmStatic
        fun getItem(callback: WVCallBackContext?, params: String?) {
            val key = key(callback, params) ?: return
            // A key that was never set answers with value null.
            callback?.success(WVResult().apply { addData("value", prefs().getString(key, null)) })
        }

        @JvmStatic
        fun removeItem(callback: WVCallBackContext?, params: String?) {
            val key = key(callback, params) ?: return
            prefs().edit().remove(key).commit()
            callback?.success()
        }
    }
}
