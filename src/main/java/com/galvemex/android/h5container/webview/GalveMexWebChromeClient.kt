/*
 * Answers a system web view's camera/microphone requests and its file inputs. A permission request
 * becomes a dialog that lists the requested resources. A file input stores its callback, offers
 * album or camera through PhotoPickerDialog and starts the chosen intent for a result. The host
 * passes that result to onActivityResult, which stores the picked URIs in the shared selection and
 * completes the waiting callback; a dismissed dialog or a new file input completes the old
 * callback as cancelled.
 */
package com.galvemex.android.h5container.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.galvemex.android.h5container.filechooser.PhotoPickerDialog

/**
 * The system web view's chrome client of the container: the page's camera/microphone requests are
 * asked in a dialog, and a file input opens the album/camera picker; the chosen files go back to
 * the page (the host forwards onActivityResult). The picker is started from [fragment] when one is
 * given, so that its result reaches that fragment.
 */
open class GalveMexWebChromeClient(private val activity: Activity, private val fragment: Fragment? = null) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest) {
        // Back or a tap outside cancels the dialog, which denies the request so that it is never
        // left unanswered.
        AlertDialog.Builder(activity)
            .setMessage(request.resources.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, PermissionDecisionListener(request, 0))
            .setNegativeButton(android.R.string.cancel, PermissionDecisionListener(request, 1))
            .setOnCancelListener { request.deny() }
            .show()
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Without a callback there is nothing to answer, and false tells the web view that no
        // chooser was shown.
        val callback = filePathCallback ?: return false
        // A file input that is still waiting is completed as cancelled first, so only one callback
        // is pending at a time.
        pendingCallback?.let { FileChooserRunnable(1, it).run() }
        pendingCallback = callback
        val dialog = PhotoPickerDialog(activity)
        dialog.setOnDialogClickListener(object : PhotoPickerDialog.OnDialogClickListener {
            override fun onAlbum() {
                val intent = fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                startPicker(intent)
            }

            override fun onCamera() {
                startPicker(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
            }

            override fun onDismiss() = cancelPending()
        })
        // a tap outside cancels the dialog without the listener
        dialog.setOnCancelListener { cancelPending() }
        dialog.show()
        return true
    }

    /** The picked files (or nothing) go back to the waiting file input. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_FILE_CHOOSER) return
        val callback = pendingCallback ?: return
        pendingCallback = null
        // A cancelled or empty result gives null. Several picked items come from clipData and a
        // single one from data, so three images give a three-URI array.
        selection = if (resultCode != Activity.RESULT_OK || data == null) null else {
            val clip = data.clipData
            if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri } else data.data?.let { arrayOf(it) }
        }
        // The runnable gets 0 when files were picked and 1 otherwise.
        FileChooserRunnable(if (selection != null) 0 else 1, callback).run()
    }

    private var pendingCallback: ValueCallback<Array<Uri>>? = null

    @Suppress("DEPRECATION")
    private fun startPicker(intent: Intent) {
        fragment?.startActivityForResult(intent, REQUEST_FILE_CHOOSER)
            ?: activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER)
    }

    /**
     * The field is cleared before the callback is completed, so the dialog's dismiss and cancel
     * listeners cannot complete the same callback twice.
     */
    private fun cancelPending() {
        val callback = pendingCallback ?: return
        pendingCallback = null
        FileChooserRunnable(1, callback).run()
    }

    companion object {
        const val REQUEST_FILE_CHOOSER = 0x6c1

        /** The files picked last. */
        private var selection: Array<Uri>? = null

        @JvmStatic
        fun deliverFileChooserSelection(callback: ValueCallback<Array<Uri>?>) {
            // The stored selection is handed out once and then cleared, so a later answer cannot
            // reuse it.
            callback.onReceiveValue(selection)
            selection = null
        }

        @JvmStatic
        fun cancelFileChooserSelection(callback: ValueCallback<Array<Uri>?>) {
            callback.onReceiveValue(null)
        }

        /**
         * The primary choice grants every resource the page asked for; the other three choices
         * deny.
         */
        @JvmStatic
        fun onPermissionDialogPrimaryClick(request: PermissionRequest, dialog: DialogInterface, which: Int) =
            request.grant(request.resources)

        @JvmStatic
        fun onPermissionDialogSecondaryClick(request: PermissionRequest, dialog: DialogInterface, which: Int) =
            request.deny()

        @JvmStatic
        fun onPermissionDialogNeutralClick(request: PermissionRequest, dialog: DialogInterface, which: Int) =
            request.deny()

        @JvmStatic
        fun onPermissionDialogDefaultClick(request: PermissionRequest, dialog: DialogInterface, which: Int) =
            request.deny()
    }
}
