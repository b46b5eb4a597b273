/*
 * Serves network requests that Flutter sends over HKTNetworkChannel, handling each one in a
 * coroutine on the main dispatcher. Attaching to the engine registers the handler, and detaching
 * clears it. Each fetchRequest either writes image bytes to the cache directory and uploads them,
 * or configures a signed Dolores request from the option and awaits its raw result. Every outcome,
 * failures included, is returned through Result.success as a string, so the Dart side tells errors
 * apart by the JSON fields code, msgKey and msg.
 */
package com.garsavan.plugin.request

import com.alibaba.pictures.dolores.Dolores
import com.alibaba.pictures.dolores.response.BizResponseType
import com.garsavan.basic.CoreApplication
import com.garsavan.common.network.config.NetConfig
import com.garsavan.network.DoloresRequestConfig
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.awaitOriginResult
import com.garsavan.network.uploader.awaitUploadResult
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.HKTNetworkChannel
import unnamed.MethodType
import unnamed.RequestBodyType
import unnamed.RequestOption

class HttpNetWorkPlugin : BaseFlutterPlugin() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later requests.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    /**
     * Returns false; the handler is registered through HKTNetworkChannel.setUp in
     * onAttachedToEngine.
     */
    override fun shouldRegisterChannel(): Boolean {
        return false
    }


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        super.onAttachedToEngine(flutterPluginBinding)
        HKTNetworkChannel.setUp(flutterPluginBinding.binaryMessenger, object : HKTNetworkChannel {
            override fun fetchRequest(
                api: String,
                option: RequestOption,
                callback: (Result<Any?>) -> Unit
            ) {
                scope.launch {
                    try {
                        val request = object : FlutterRequest<Any>() {

                            override val apiPath = api
                        }
                        // The unchecked cast does not check key types, so a map with non-string
                        // keys still reaches priorityParams.
                        @Suppress("UNCHECKED_CAST")
                        request.priorityParams = option?.parameters as Map<String, Any>?
                        val extHeaders = option?.extHeaders
                        // Entries with a null key or a null value are dropped
                        val extParameters: Map<String, String>? = extHeaders
                            ?.filter { it.key != null }
                            ?.mapNotNull { entry ->
                                val key = entry.key
                                val value = entry.value
                                if (key != null && value != null) key.toString() to value.toString() else null
                            }
                            ?.toMap()
                        // Only the exact path IMAGE_UPLOAD_API takes the upload branch. Its
                        // parameters must hold "bucket" and "filename" as strings and "file" as
                        // bytes; otherwise a cast throws and the generic catch answers with
                        // MZ_DEFAULT_ERROR.
                        val result = if (api == IMAGE_UPLOAD_API) {
                            val uploadBaseUrl = NetConfig.getDoloresNetConfig().buildBasicUrl()
                            val bucket = option?.parameters?.get("bucket") as String
                            val files = HttpNetWorkPlugin.saveBytesToCache(this@HttpNetWorkPlugin, option)
                            awaitUploadResult(uploadBaseUrl, bucket, files)
                        } else {
                            val dolores = Dolores.newSignInstance(request)
                            val dispatcher = dolores.kernel
                            val config = DoloresRequestConfig()
                            // Config mapping: enabled only for GET, forceRefresh only when
                            // enableLogin is true, and cacheable unless the body type is FORM. For
                            // example, a POST with a FORM body gives enabled=false and
                            // cacheable=false.
                            config.enabled = option?.methodType == MethodType.GET
                            config.extraParams = extParameters
                            config.forceRefresh = option?.enableLogin == true
                            config.cacheable = option?.requestBodyType != RequestBodyType.FORM
                            // When kernel is null, this assignment is skipped and the config is
                            // never attached.
                            dispatcher?.config = config
                            dolores.awaitOriginResult()
                        }
                        // The result goes back as its toString text, not as a structured object.
                        callback.invoke(Result.success(result.toString()))
                    } catch (e: DoloresResponseFailException) {
                        var code = e.bizReturnCode
                        var msgKey: String? = MZ_DEFAULT_ERROR
                        val message = e.bizReturnMessage
                        // A network-level failure is remapped to code "-1009" with a connectivity
                        // message key. Other business failures keep their own code with
                        // MZ_DEFAULT_ERROR as the key, and the server message always passes
                        // through as msg.
                        if (e.bizReturnCode == BizResponseType.NET_WORK_ERROR.code.toString()) {
                            code = "-1009"
                            msgKey = "mz_common_error_cannot_connect_net"
                        }
                        val errObject = JSONObject()
                        errObject.put("code", code)
                        errObject.put("msgKey", msgKey)
                        errObject.put("msg", message)
                        callback.invoke(Result.success(errObject.toString()))
                    } catch (e: Exception) {
                        val errObject = JSONObject()
                        errObject.put("msgKey", MZ_DEFAULT_ERROR)
                        callback.invoke(Result.success(errObject.toString()))
                    }
                }
            }
        })
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        super.onDetachedFromEngine(binding)
        // Passing null unregisters the handler for this messenger.
        HKTNetworkChannel.setUp(binding.binaryMessenger, null)
    }

    companion object {
        private const val IMAGE_UPLOAD_API = "api/image/common/upload"
        private const val MZ_DEFAULT_ERROR = "MZ_DEFAULT_ERROR"

        /**
         * Writes the "file" bytes to the cache directory under the name in "filename" and returns
         * a one-element list, or an empty list if the write throws IOException.
         */
        private fun saveBytesToCache(plugin: HttpNetWorkPlugin, option: RequestOption?): List<File> {
            val filename = option?.parameters?.get("filename") as String
            val data = option?.parameters?.get("file") as ByteArray
            val context = CoreApplication.getInstance()
            val cacheDir = context.cacheDir
            val baseDir = cacheDir.canonicalFile
            val file = File(baseDir, filename).canonicalFile
            // Both paths are canonical, so the prefix check rejects escapes. For example, "a.png"
            // passes, while "../a.png" or an empty name resolves outside the cache directory or to
            // the directory itself, and require throws IllegalArgumentException.
            require(file.path.startsWith(baseDir.path + File.separator)) {
                "filename must resolve inside the cache directory"
            }
            return try {
                file.writeBytes(data)
                listOf(file)
            } catch (e: IOException) {
                emptyList()
            }
        }
    }
}
