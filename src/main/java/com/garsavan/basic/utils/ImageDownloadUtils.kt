/*
 * Downloads an image over HTTP into memory on the IO dispatcher, writes it into a MaiSeat album
 * under Pictures, and reports the generated file name as a Result. downloadAndSaveImageToGallery
 * is the entry point: it calls downloadImageBytes, builds a timestamped name, then picks
 * saveImageToMediaStore on Android 10 and later or saveImageToPictures before that. The helpers
 * log and return null or false instead of throwing, and the entry point turns those into
 * Result.failure.
 */
package com.garsavan.basic.utils

import android.content.Context
import android.os.Environment
import android.provider.MediaStore

import com.blankj.utilcode.util.LogUtils

import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片下载工具类
 * 提供下载图片URL并保存到手机相册的功能
 */
object ImageDownloadUtils {
    
    /**
     * 从URL下载图片并保存到手机相册
     * @param context 上下文
     * @param imageUrl 图片URL
     * @return 保存结果，成功返回包含文件名的Result，失败返回包含异常的Result
     */
    suspend fun downloadAndSaveImageToGallery(
        context: Context,
        imageUrl: String
    ): Result<String> = withContext(Dispatchers.IO) {
        // The outer catch turns any exception thrown inside this block into Result.failure
        // carrying that exception.
        try {
            LogUtils.i("ImageDownloadUtils", "开始下载图片: $imageUrl")
            
            // 下载图片
            val imageBytes = downloadImageBytes(imageUrl)
            // Null covers both a non-200 response and any download exception; downloadImageBytes
            // has already logged the cause, so only a generic failure is returned here.
            if (imageBytes == null) {
                LogUtils.d("下载图片失败")
                return@withContext Result.failure(Exception("下载图片失败"))
            }
            
            LogUtils.i("ImageDownloadUtils", "图片下载成功，大小: ${imageBytes.size} bytes")
            
            // 生成文件名
            val fileName = generateImageFileName(imageUrl)
            
            // 保存到相册
            val saved = try {
                // API 29 and later use MediaStore with RELATIVE_PATH and IS_PENDING, which exist
                // only from that level; older versions write the file path directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    saveImageToMediaStore(context, fileName, imageBytes)
                } else {
                    saveImageToPictures(context, fileName, imageBytes)
                }
            } catch (e: Exception) {
                // A save exception becomes false, so it yields the same generic save failure as a
                // false return rather than reaching the outer catch.
                LogUtils.d("保存图片异常: ${e.message}", e)
                false
            }
            
            if (saved) {
                LogUtils.i("ImageDownloadUtils", "图片保存成功")
                // Success carries the generated file name, not a URI or an absolute path.
                Result.success(fileName)
            } else {
                LogUtils.d("图片保存失败")
                Result.failure(Exception("保存图片失败"))
            }
        } catch (e: Exception) {
            LogUtils.d("下载或保存图片异常: ${e.message}", e)
            Result.failure(e)
        }
    }
    
    /**
     * 下载图片字节数组
     */
    private fun downloadImageBytes(imageUrl: String): ByteArray? {
        // Both are declared outside the try so the finally block can release them on every path.
        var connection: java.net.HttpURLConnection? = null
        var inputStream: java.io.InputStream? = null
        
        return try {
            // 创建URL连接
            val url = java.net.URL(imageUrl)
            connection = url.openConnection() as java.net.HttpURLConnection
            // Connect and read each time out after 30000 ms, 30 seconds.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.requestMethod = "GET"
            
            // 建立连接
            connection.connect()
            
            // 检查响应码
            val responseCode = connection.responseCode
            // Only 200 is accepted; any other code, such as 304 or 404, returns null without
            // reading the body.
            if (responseCode != java.net.HttpURLConnection.HTTP_OK) {
                LogUtils.d("HTTP响应码异常: $responseCode")
                return null
            }
            
            // 读取图片数据
            inputStream = connection.inputStream
            // The whole body is buffered in memory, so the size logged by the caller is the full
            // image size.
            inputStream!!.readBytes()
            
        } catch (e: Exception) {
            LogUtils.d("下载图片异常: ${e.message}", e)
            null
        } finally {
            // Runs on success, on the early non-200 return and after exceptions: the stream is
            // closed first, then the connection is dropped.
            inputStream?.close()
            connection?.disconnect()
        }
    }
    
    /**
     * 生成图片文件名
     */
    private fun generateImageFileName(originalUrl: String): String {
        // Names are unique only per millisecond, so two calls within the same millisecond produce
        // the same name. Example: a URL ending in photo.jpeg at time 1700000000000 gives
        // seat_image_1700000000000.jpg.
        val timestamp = System.currentTimeMillis()
        val extension = when {
            // endsWith is case-sensitive and sees any query string, so a URL ending in .PNG or in
            // .png?x=1 falls through to the default .jpg.
            originalUrl.endsWith(".png") -> ".png"
            originalUrl.endsWith(".jpg") || originalUrl.endsWith(".jpeg") -> ".jpg"
            originalUrl.endsWith(".webp") -> ".webp"
            else -> ".jpg" // 默认使用jpg格式
        }
        return "seat_image_${timestamp}${extension}"
    }
    
    /**
     * 保存图片到相册目录（Android 9及以下）
     */
    private fun saveImageToPictures(
        context: Context,
        fileName: String,
        imageBytes: ByteArray
    ): Boolean {
        // 获取相册目录
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Same MaiSeat subfolder that the MediaStore branch sets as RELATIVE_PATH, so both
        // branches put images in one album.
        val maseatDir = java.io.File(picturesDir, "MaiSeat")
        
        // 确保目录存在
        if (!maseatDir.exists()) {
            // If mkdirs fails, false is returned before any file is created.
            val created = maseatDir.mkdirs()
            if (!created) {
                LogUtils.d("创建目录失败: ${maseatDir.absolutePath}")
                return false
            }
        }
        
        // 创建文件
        val imageFile = java.io.File(maseatDir, fileName)
        
        var outputStream: FileOutputStream? = null
        return try {
            // 写入文件
            outputStream = FileOutputStream(imageFile)
            outputStream.write(imageBytes)
            outputStream.flush()
            
            // 通知媒体扫描器
            val values = android.content.ContentValues().apply {
                // The DATA column points MediaStore at the file already written, which registers
                // it for the gallery; the insert result is not checked, so true is returned either
                // way.
                put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            
            LogUtils.i("ImageDownloadUtils", "图片保存成功: ${imageFile.absolutePath}")
            true
        } catch (e: Exception) {
            LogUtils.d("保存图片文件失败: ${e.message}", e)
            false
        } finally {
            // Closes the stream after either a successful write or an exception.
            outputStream?.close()
        }
    }
    
    /**
     * 使用MediaStore保存图片（Android 10+）
     */
    private fun saveImageToMediaStore(
        context: Context,
        fileName: String,
        imageBytes: ByteArray
    ): Boolean {
        val contentValues = android.content.ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MaiSeat")
            // IS_PENDING 1 keeps the new entry hidden from other apps until it is cleared after
            // the write.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        
        val contentResolver = context.contentResolver
        // insert can return null, which maps to false without writing anything.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        
        return if (uri != null) {
            var outputStream: OutputStream? = null
            try {
                outputStream = contentResolver.openOutputStream(uri)
                outputStream?.write(imageBytes)
                outputStream?.flush()
                
                // 通知系统文件已保存完成
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
                
                LogUtils.i("ImageDownloadUtils", "图片保存到MediaStore成功: $uri")
                true
            } catch (e: Exception) {
                LogUtils.d("写入MediaStore失败: ${e.message}", e)
                // 清理失败的记录
                contentResolver.delete(uri, null, null)
                false
            } finally {
                outputStream?.close()
            }
        } else {
            LogUtils.d("创建MediaStore URI失败")
            false
        }
    }
}
