/*
 * Shows a native input dialog for the page's prompt call and answers the call when a button is
 * pressed. execute builds the dialog from the parameters, attaches one PromptCallback to both
 * buttons and keeps the dialog in the plugin's dialog field. onPromptCancel and onPromptConfirm
 * answer the call and run closed, which clears that field and hides the soft keyboard. onDestroy
 * dismisses whatever dialog is still held.
 */
package com.galvemex.android.h5container.api

import android.app.Activity
import android.content.Context
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.view.inputmethod.InputMethodManager
import com.galvemex.android.h5container.api.base.GalveMexApiPlugin
import com.galvemex.android.h5container.utils.fastJSONfy
import com.galvemex.android.h5container.utils.isValid
import com.galvemex.android.h5container.widget.InputDialog

/**
 * The page's prompt: prompt {title, message, placeholder, okButton, cancelButton} shows the
 * container's input dialog and answers {ok: true, text} on confirm, {ok: false} on cancel.
 */
class TMPromptPlugin : GalveMexApiPlugin() {

    /** The dialog still waiting for an answer; closed with the page. */
    private var dialog: InputDialog? = null

    override fun execute(actionName: String?, params: String?, callback: WVCallBackContext?): Boolean {
        if (actionName != ACTION_PROMPT) return false
        // The plugin's context must be a live Activity to host a dialog; otherwise the call gets
        // error() and still counts as handled.
        val activity = context as? Activity
        if (activity == null || !activity.isValid()) {
            callback?.error()
            return true
        }
        val json = params?.fastJSONfy()
        // Missing okButton or cancelButton labels fall back to the platform's OK and Cancel
        // strings, and a missing title or message is passed as null. With null params, json is
        // null and every field takes its default.
        val dialog = InputDialog(activity, json?.getString("title"), json?.getString("message"),
            json?.getString("okButton") ?: activity.getString(android.R.string.ok),
            json?.getString("cancelButton") ?: activity.getString(android.R.string.cancel))
        json?.getString("placeholder")?.let { dialog.setHint(it) }
        // One PromptCallback serves both buttons and carries the callback, dialog, plugin and
        // activity.
        val answer = PromptCallback(callback, dialog, this, activity)
        dialog.setPositiveListener(answer).setNegativeListener(answer)
        // Set before show(); a second prompt replaces the held reference, so onDestroy dismisses
        // only the newest dialog.
        this.dialog = dialog
        dialog.show()
        return true
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        const val BRIDGE_NAME = "TMPrompt"
        const val ACTION_PROMPT = "prompt"

        /** The dialog's cancel button. */
        @JvmStatic
        fun onPromptCancel(callback: WVCallBackContext?, dialog: InputDialog, plugin: TMPromptPlugin, activity: Activity) {
            closed(dialog, plugin, activity)
            // Cancel answers with success, not error, carrying ok false.
            callback?.success(WVResult().apply { addData("ok", false) })
        }

        /** The dialog's confirm button with the typed text. */
        @JvmStatic
        fun onPromptConfirm(dialog: InputDialog, callback: WVCallBackContext?, plugin: TMPromptPlugin, activity: Activity, text: String?) {
            closed(dialog, plugin, activity)
            callback?.success(WVResult().apply {
                addData("ok", true)
                // A null text is sent as an empty string, so a confirm always carries text.
                addData("text", text ?: "")
            })
        }

        private fun closed(dialog: InputDialog, plugin: TMPromptPlugin, activity: Activity) {
            // The identity check means an older dialog that answers late leaves a newer dialog's
            // reference in place.
            if (plugin.dialog === dialog) plugin.dialog = null
            // The keyboard is hidden only while the activity is valid, using the window token of
            // the dialog's input view.
            if (activity.isValid()) {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(dialog.inputContent?.windowToken, 0)
            }
        }
    }
}
