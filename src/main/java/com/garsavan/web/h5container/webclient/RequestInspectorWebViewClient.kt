/*
 * Pairs each page request with its body. init enables JavaScript and registers a Recorder, and
 * onPageStarted injects a script that reports each fetch or XMLHttpRequest before sending it. The
 * system's interception call then looks up that report by absolute URL. Reports arrive on the
 * JavaScript bridge thread and lookups on a background thread, so the shared map is concurrent.
 * Subclasses override the WebViewRequest overload, because the system one is final.
 */
package com.garsavan.web.h5container.webclient

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.galvemex.android.h5container.webview.GalveMexWebClient
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The container's web client (URL checks, link routing) that also sees the page's requests with
 * their bodies: a script put into each page reports every fetch/XMLHttpRequest (url, method, body,
 * headers) before it is sent, and shouldInterceptRequest(view, WebViewRequest) gets the request
 * with what was reported for its url (the system hands only url, method and headers to a client).
 */
@SuppressLint("JavascriptInterface")
open class RequestInspectorWebViewClient(webView: WebView) : GalveMexWebClient(webView.context, true) {

    /**
     * Holds one entry per absolute URL. A second report for the same URL, made before its request
     * is intercepted, replaces the first; a report whose request never arrives stays until that
     * URL comes up again.
     */
    private val recorded = ConcurrentHashMap<String, WebViewRequest>()

    init {
        webView.settings.javaScriptEnabled = true
        // The script calls this object by the literal name RequestInspection, so INTERFACE_NAME
        // and the script must change together.
        webView.addJavascriptInterface(Recorder(), INTERFACE_NAME)
    }

    inner class Recorder {
        @JavascriptInterface
        fun recordRequest(url: String, method: String, body: String?, headers: String?) {
            val map = mutableMapOf<String, String>()
            if (!headers.isNullOrEmpty()) {
                val json = JSONObject(headers)
                json.keys().forEach { map[it] = json.optString(it) }
            }
            // The method is uppercased, so post is stored as POST, and a null body becomes an
            // empty string.
            recorded[url] = WebViewRequest(url, method.uppercase(), body ?: "", map)
        }
    }

    final override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        // The entry is removed rather than read, so one report serves one request.
        val seen = recorded.remove(url)
        val headers = LinkedHashMap(request.requestHeaders ?: emptyMap())
        // Headers the page reported override system headers with the same key; keys compare
        // case-sensitively, so Accept and accept would both stay.
        seen?.headers?.let { headers.putAll(it) }
        // Requests with no report, such as images or navigations, keep the system method and get
        // an empty body.
        val webViewRequest = WebViewRequest(url, seen?.method ?: request.method, seen?.body ?: "", headers)
        return shouldInterceptRequest(view, webViewRequest)
    }

    open fun shouldInterceptRequest(view: WebView, webViewRequest: WebViewRequest): WebResourceResponse? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The script's window.__ri__ guard stops a repeated injection into the same document from
        // wrapping fetch and XHR twice; requests sent before it runs are not reported.
        view?.evaluateJavascript(RECORDER_SCRIPT, null)
    }

    companion object {
        const val INTERFACE_NAME = "RequestInspection"

        /**
         * The script makes URLs absolute against the page so they match request.url and serialises
         * headers to JSON. For a fetch given a Request object with no options body, it reads a
         * clone's text before calling the real fetch.
         */
        private const val RECORDER_SCRIPT = "javascript:(function(){if(window.__ri__)return;window.__ri__=1;" +
            "function abs(u){try{return new URL(u,location.href).href}catch(e){return u}}" +
            "function hs(h){var o={};if(!h)return '{}';if(h.forEach){h.forEach(function(v,k){o[k]=v})}else{for(var k in h)o[k]=h[k]}return JSON.stringify(o)}" +
            "var f=window.fetch;if(f){window.fetch=function(i,o){o=o||{};var u=typeof i==='string'?i:i.url,s=this,a=arguments;" +
            "if(window.Request&&i instanceof Request&&o.body==null){return i.clone().text().catch(function(){return ''}).then(function(t){" +
            "RequestInspection.recordRequest(abs(u),o.method||i.method,t,hs(o.headers||i.headers));return f.apply(s,a)})}" +
            "RequestInspection.recordRequest(abs(u),o.method||'GET',o.body?String(o.body):'',hs(o.headers));return f.apply(this,arguments)}}" +
            "var op=XMLHttpRequest.prototype.open,se=XMLHttpRequest.prototype.send,sh=XMLHttpRequest.prototype.setRequestHeader;" +
            "XMLHttpRequest.prototype.open=function(m,u){this.__m=m;this.__u=abs(u);this.__h={};return op.apply(this,arguments)};" +
            "XMLHttpRequest.prototype.setRequestHeader=function(k,v){this.__h[k]=v;return sh.apply(this,arguments)};" +
            "XMLHttpRequest.prototype.send=function(b){RequestInspection.recordRequest(this.__u,this.__m,b?String(b):'',JSON.stringify(this.__h));return se.apply(this,arguments)};})();"
    }
}
