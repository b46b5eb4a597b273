/*
 * Lets Flutter pick up to maxCount images from the system photo picker and returns them as Base64
 * JPEG strings. openPhotoAlbum stores the Flutter result, checks read permissions, and either
 * launches the picker or defers it until the shared launcher manager reports the permission
 * outcome to onPermissionResult. Picked URIs arrive in onImagesSelected. There, oversized images
 * are dropped, the rest are capped, decoded and re-encoded, and a map with success and images
 * answers the stored result.
 */
package com.garsavan.plugin.photo

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.garsavan.basic.CoreApplication
import com.garsavan.basic.manager.ActivityResultLauncherManager
import com.garsavan.basic.manager.IGalleryLauncherConsumer
import com.garsavan.basic.manager.IPermissionLauncherConsumer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.garsavan.plugin.BaseFlutterPlugin

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * 相册插件
 */
class PhotoPlugin : BaseFlutterPlugin(), IGalleryLauncherConsumer, IPermissionLauncherConsumer {
    /**
     * Result of the latest Flutter call, answered later by onPermissionResult or onImagesSelected;
     * each new call overwrites it, so only the most recent caller is answered.
     */
    private var pendingResult: MethodChannel.Result? = null
    /**
     * Set only when permissions were missing, and run by onPermissionResult when they are granted.
     */
    private var pendingAction: (() -> Unit)? = null

    /** 最大可选文件数量 */
    private var maxCount = 9

    /** 需要的权限 */
    private val requiredPermissions by lazy { permissions }

    /**
     * Registers this instance in the manager's consumer slots, so the most recently created plugin
     * receives the picker and permission callbacks.
     */
    init {
        ActivityResultLauncherManager.galleryLauncherConsumer = this
        ActivityResultLauncherManager.permissionLauncherConsumer = this
    }

    override fun getChannelName(): String {
        return "com.garsavan.stg.plugin/Photo"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        pendingResult = result
        when (call.method) {
            // 打开相册
            "openPhotoAlbum" -> {
                // Defaults to 9 when Flutter omits maxCount; the value sizes the picker and also
                // caps the returned list.
                maxCount = call.argument<Int>("maxCount") ?: 9
                LogUtils.log(3, "PhotoPlugin", "收到flutter调用 maxCount: $maxCount，发起相册选择...")
                val action = {
                    launchGallery()
                }
                /**
                 * 确保有读权限
                 */
                if (requiredPermissions.all {
                    // Every listed permission must be granted, so on API 33 and above both image
                    // and video access are needed before the picker opens directly.
                    ContextCompat.checkSelfPermission(CoreApplication.getInstance(), it) == PackageManager.PERMISSION_GRANTED
                }) {
                    action.invoke()
                } else {
                    pendingAction = action
                    ActivityResultLauncherManager.permissionLauncherProducer?.permissionLauncher?.launch(requiredPermissions)
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Opens the system photo picker (images only) for up to maxCount images; the picked ones come
     * back through onImagesSelected.
     */
    private fun launchGallery() {
        ActivityResultLauncherManager.galleryLauncherProducer?.getGalleryLauncher(maxCount)
            ?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * On denial Flutter still gets a normal reply shape: success false with an empty images list.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            pendingAction?.invoke()
        } else {
            ToastUtils.showShort("需要存储权限才能访问相册，请在设置中开启权限")
            pendingResult?.success(mapOf("success" to false, "images" to emptyList<Map<String, String>>()))
        }
    }

    override fun onImagesSelected(images: List<*>) {
        // Entries that are not Uri are dropped, so the untyped list from the launcher is
        // tolerated.
        val uris = images.filterIsInstance<Uri>()
        LogUtils.log(3, "PhotoPlugin", "相册选择完毕： onGallerySelected uris = $uris")
        val resultMap = mutableMapOf<String, Any>().apply {
            put("success", true)
            // 大小过滤
            val uris2 = mutableListOf<Uri>()
            for (uri in uris) {
                // 过滤超过 20MB 的超大图片
                val maxSize = 20 * 1024 * 1024 // 20 MB
                var stream: InputStream? = null
                var imageSize = 0L
                try {
                    stream = CoreApplication.getInstance().contentResolver.openInputStream(uri)
                    if (stream != null) {
                        // available() is used as the image size; if opening the stream throws, the
                        // size stays 0 and the image passes the filter.
                        imageSize = stream.available().toLong()
                    }
                } catch (ignored: Exception) {
                } finally {
                    stream?.close()
                }
                // Example: a 25 MB image reports 26,214,400 bytes, which is above 20,971,520, so
                // it is dropped with a toast, one toast per dropped image.
                if (imageSize > maxSize) {
                    ToastUtils.showShort("选择的图片过大，已被过滤")
                } else {
                    uris2.add(uri)
                }
            }
            // The cap applies after size filtering, so with maxCount 3 and five small images only
            // the first three are encoded.
            val limitedUris = uris2.take(maxCount)
            if (limitedUris.isNotEmpty()) {
                val imagesMap = mutableListOf<Map<String, String>>()
                limitedUris.forEach { uri ->
                    // 1. 读取输入流并使用 BitmapFactory 解码成 Bitmap
                    val inputStream = runCatching { CoreApplication.getInstance().contentResolver.openInputStream(uri) }.getOrNull()
                    try {
                        // An undecodable image is skipped without an entry, so images can be
                        // shorter than the selection; finally still closes the stream.
                        val bitmap = BitmapFactory.decodeStream(inputStream) ?: return@forEach // Bitmap 对象
                        inputStream?.close() // 尽量提前关闭
                        // 2. 将 Bitmap 压缩为 ByteArray
                        val outputStream = ByteArrayOutputStream()
                        // Each image is re-encoded as JPEG at quality 80, whatever its source
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream) // 设置 JPEG 格式和质量
                        val byteArray = outputStream.toByteArray()
                        outputStream.close()
                        // 3. 将字节数组转换为 Base64 字符串
                        val base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
                        // Each entry is a single-key map holding Base64 text without line breaks.
                        imagesMap.add(mapOf("base64" to base64))
                    } finally {
                        inputStream?.close()
                    }
                }
                put("images", imagesMap)
            } else {
                put("images", emptyList<Map<String, String>>())
            }
        }
        // success stays true even when every image was filtered out and images is empty.
        pendingResult?.success(resultMap)
    }
}
