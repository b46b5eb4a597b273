/*
 * Installs a long-press listener on a WVWebView. When the press lands on an image, it stores the
 * image URL and shows a one-item popup menu. Tapping that item requests permissions, saves the
 * stored URL to the album through ImageTool, and shows a success or failure toast on the main
 * thread. The long-press handler writes mImageUrl and mPopupController, and the popup listener and
 * saveImage read them later. So handleLongClick must run first, and a save always uses the URL
 * from the latest image press.
 */
package com.galvemex.android.h5container.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.taobao.windvane.util.EnvUtil
import android.taobao.windvane.util.TaoLog
import android.taobao.windvane.view.PopupWindowController
import android.taobao.windvane.webview.WVWebView
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import com.alibaba.pictures.picpermission.Permission
import com.alibaba.pictures.picpermission.custom.IPermissionListener
import com.alibaba.pictures.picpermission.manage.PermissionModel
import com.galvemex.android.h5container.config.GalveMexGlobalConfig
import unnamed.StringHelper

class SysWebViewLongClickHandler(private val webView: WVWebView) {

    /******************关于长按保存图片*******************/

    var longPressSaveImage: Boolean = true
    private var mImageUrl: String? = null
    /**
     * The click listener compares a view's tag with the first label, so the label text also serves
     * as the item's identifier.
     */
    private val mPopupMenuTags: Array<String> = if (EnvUtil.isCN()) {
        arrayOf("保存到相册")
    } else {
        arrayOf("Save to album")
    }

    private var mPopupController: PopupWindowController? = null

    /**
     * The popup is hidden after every click, even when the tag does not match or the permission
     * request throws.
     */
    private val popupClickListener = View.OnClickListener { v ->
        if (mPopupMenuTags.isNotEmpty() && mPopupMenuTags[0] == v.tag) {
            try {
                val context: Context = webView._getContext()
                val permissions = H5Uitls.getPermissions()
                Permission(
                    context,
                    PermissionModel(permissions, null, null, null)
                ).request(object : IPermissionListener {
                    override fun onPermissionGranted() {
                        context?.apply {
                            saveImage(this)
                        }
                    }

                    override fun onShowRationale(deniedPermissions: Array<String>) {
                        toastSaveFail()
                    }

                    override fun onPermissionDenied(permission: Array<String>) {
                        toastSaveFail()
                    }
                })
                Permission.runPending()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mPopupController?.hide()
    }

    companion object {
        private fun showSaveFailToast() {
            try {
                Toast.makeText(
                    GalveMexGlobalConfig.context,
                    if (EnvUtil.isCN()) "图片保存到相册失败" else "Failed to save picture",
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                StringHelper.logException(e, StringBuilder("NOTIFY_SAVE_IMAGE_FAIL fail "), "WVWebView")
            }
        }

        private fun showSaveSuccessToast() {
            try {
                Toast.makeText(
                    GalveMexGlobalConfig.context,
                    if (EnvUtil.isCN()) "图片保存到相册成功" else "Success to save picture",
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                StringHelper.logException(e, StringBuilder("NOTIFY_SAVE_IMAGE_SUCCESS fail "), "WVWebView")
            }
        }
    }

    /**
     * Runs the task at once on the main thread and otherwise posts it to the main looper, so
     * callbacks from any thread can show toasts.
     */
    private fun runOnUiThread(runnable: Runnable) {
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run()
            } else {
                Handler(Looper.getMainLooper()).post(runnable)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the URL recorded by the most recent image long-press. The application context is
     * passed so the save does not hold on to the caller's context.
     */
    internal fun saveImage(context: Context) {
        ImageTool.saveImageToDCIM(context.applicationContext, mImageUrl, object : ImageTool.ImageSaveCallback{
            override fun success() {
                toastSaveSuccess()
            }

            override fun error(message: String?) {
                toastSaveFail()
            }

        })
    }

    internal fun toastSaveFail() {
        runOnUiThread(Runnable { showSaveFailToast() })

    }

    private fun toastSaveSuccess(){
        runOnUiThread(Runnable { showSaveSuccessToast() })
    }

    /**
     * 处理长按事件
     */
    fun handleLongClick() {
        // If the WebView has no context, no listener is installed and long presses keep their
        // default behaviour.
        val context = webView._getContext() ?: return

        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                var result: WebView.HitTestResult? = null
                try {
                    result = webView.hitTestResult
                } catch (e: Exception) {
                    StringHelper.logException(e, StringBuilder("getHitTestResult error:"), "WVWebView")
                }

                // Returning false leaves the event unconsumed, so the WebView's default long-press
                // handling still runs.
                if (result == null) {
                    return false
                }

                // 是否开启长按保存图片
                if (!longPressSaveImage) {
                    return false
                }

                if (TaoLog.getLogStatus()) {
                    TaoLog.d("WVWebView", "Long click on WebView, " + result.extra)
                }

                // Both plain images and images inside links qualify. For these hit types, extra
                // holds the image source URL. For example, pressing an img wrapped in an anchor
                // gives SRC_IMAGE_ANCHOR_TYPE.
                if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    mImageUrl = result.extra
                    // A new controller is built on each qualifying press and replaces the previous
                    // reference, which the click listener then hides.
                    mPopupController = PopupWindowController(
                        context, webView, mPopupMenuTags,
                        popupClickListener
                    )
                    mPopupController!!.show()
                    // Returning true consumes the press, so no other long-press action follows the
                    // popup.
                    return true
                }

                return false
            }
        })
    }

}
