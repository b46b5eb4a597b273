/*
 * Exposes itself to page JavaScript as HKTRequestInspector, so H5 pages can ask the app to sign
 * outgoing requests. The page calls dealParams with a JSON request description. Work then moves to
 * the UI thread, where the description is parsed. Only in NativeSign proxy mode, for pages under
 * the H5 base URL and requests to the backend, security factors are computed. The result is sent
 * back through the page's receiveSignData function, tagged with the caller's requestId.
 */
package com.garsavan.common.h5windvane.jsinterface

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import com.alibaba.pictures.dolores.DoloresBusiness
import com.garsavan.basic.extensions.toJson
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.garsavan.common.h5windvane.netproxy.HKTH5NetworkProxy
import com.garsavan.common.network.config.NetConfig
import com.garsavan.common.security.SecurityGuardComUtils

@Keep
class HKTRequestInspectorJavaScriptInterface(private val webView: WebView?) {

    init {
        // Registration happens on construction, so creating an instance is enough; nothing removes
        // the interface later.
        webView?.addJavascriptInterface(this, "HKTRequestInspector")
    }

    @JavascriptInterface
    fun dealParams(params: String) {
        // WebView calls bridge methods on a background thread, while reading webView.url and
        // calling evaluateJavascript must happen on the UI thread.
        ThreadUtils.runOnUiThread {
            invokeDealParams(params, webView)
        }
    }

    @Keep
    data class RequestInspection(
        val requestId: String?,
        val url: String?,
        val method: String?,
        val data: String?,
    )

    companion object {

        internal fun isBackendUrl(url: String, basicUrl: String): Boolean {
            if (basicUrl.isEmpty() || !url.startsWith(basicUrl, ignoreCase = true)) return false
            if (basicUrl.endsWith("/") || url.length == basicUrl.length) return true
            return url[basicUrl.length] in "/?#"
        }

        private fun invokeDealParams(
            str: String?,
            webView: WebView?,
        ) {
            val parsed: Any? = try {
                DoloresBusiness.jsonConverter?.fromJson<RequestInspection>(str, RequestInspection::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Bad JSON or a missing converter leaves this null, yet a reply is still sent with a
            // null requestId.
            val requestInspection = parsed as RequestInspection?

            val requestId = requestInspection?.requestId
            val url = requestInspection?.url

            var data: String? = null
            // In any other proxy mode, data stays null.
            if (HKTH5NetworkProxy.proxyType == HKTH5NetworkProxy.ProxyType.NativeSign) {
                val doloresBasicUrl = NetConfig.getDoloresNetConfig().buildBasicUrl()
                // Only the app's own H5 pages get requests to its own backend signed; others receive
                // an empty object
                val fromAppPage = isBackendUrl(webView?.url.orEmpty(), NetConfig.getDoloresNetConfig().buildH5BasicUrl())
                // A null inspection or url still takes the signing branch. There the method is
                // null, so only x-bx-env is returned.
                data = if (fromAppPage && (requestInspection == null || url == null || isBackendUrl(url, doloresBasicUrl))) {
                    val stringMap: MutableMap<String, String?> = try {
                        // Method names are matched case-sensitively; for example, "get" gets an
                        // empty map. A missing url or POST body makes !! throw, which the catch
                        // also turns into an empty map.
                        when (requestInspection?.method) {
                            "GET" -> {
                                SecurityGuardComUtils.getSecurityFactorsImpl(
                                    requestInspection.url!!,
                                    "",
                                    requestInspection.method,
                                    false
                                ).toMutableMap()
                            }
                            "POST" -> {
                                SecurityGuardComUtils.getSecurityFactorsImpl(
                                    requestInspection.url!!,
                                    requestInspection.data!!,
                                    requestInspection.method,
                                    false
                                ).toMutableMap()
                            }
                            else -> {
                                mutableMapOf()
                            }
                        }
                    } catch (E: Exception) {
                        mutableMapOf()
                    }
                    // Added to every signed reply, even when no factors were produced.
                    stringMap["x-bx-env"] = "web"
                    stringMap.toJson()
                } else {
                    "{}"
                }
            }


            val map = mutableMapOf<String, String?>().apply {
                put("requestId", requestId)
                put("data", data)
            }

            LogUtils.dTag("TEST WEB ", requestInspection.toString())
            webView?.evaluateJavascript("javascript:receiveSignData(${map.toJson()})", null)
        }
    }
}
