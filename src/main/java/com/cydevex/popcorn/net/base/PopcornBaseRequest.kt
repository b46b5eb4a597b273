/*
 * Builds and sends form-style HTTP requests with OkHttp: subclasses supply the URL, parameters and
 * method, and request() works on a new thread that checks the URL, turns null parameters into an
 * empty map, then encodes them as a GET query string or a POST form body. The call is enqueued
 * asynchronously, and the listener hears only onSuccess with the body text or onFailure with a
 * code: 900 for an empty URL, 904 for a POST without parameters, and 901 for network, HTTP status
 * or build errors.
 */
package com.cydevex.popcorn.net.base

import android.text.TextUtils
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

abstract class PopcornBaseRequest {
    abstract val params: HashMap<String, String>?

    /**
     * 获取请求的url地址
     */
    abstract val requestUrl: String

    /**
     * 获取请求类型
     */
    open val httpMethod: HttpMethod
        get() = HttpMethod.GET

    /**
     * 发送请求主方法,在新线程中直接发送请求
     */
    fun request(requestListener: IRequestListener?) {
        // The requestUrl and params getters are read on this new thread rather than the caller's,
        // and nothing joins it, so request returns at once.
        val requestThread = Thread(object : Runnable {
            override fun run() {
                val url = requestUrl
                var params = params
                // A null or empty URL reports 900 and ends the thread without any network call.
                if (TextUtils.isEmpty(url)) {
                    if (requestListener != null) {
                        requestListener!!.onFailure(900)
                    }
                    return
                }
                if (params == null) {
                    params = HashMap()
                }
                request(url, params, requestListener)
            }
        })
        requestThread.start()
    }

    /**
     * 请求的核心方法
     *
     * @param params          请求参数
     */
    private fun request(url: String, params: HashMap<String, String>, requestListener: IRequestListener?) {
        try {
            val client = createHttpClient()
            var request: Request? = null
            if (HttpMethod.GET == httpMethod) {
                // Builds ?k1=v1&k2=v2 in HashMap iteration order, with values URL-encoded as UTF-8
                // and keys added as they are; for example {q: "a b"} gives ?q=a+b.
                val param = StringBuilder("?")
                var i = 0
                for (key in params.keys) {
                    if (i > 0) {
                        param.append("&")
                    }
                    param.append(key + "=" + URLEncoder.encode(params.get(key), "utf-8"))
                    i++
                }
                var finalUrl = url
                // The query is appended only when there are parameters, so an empty map leaves the
                // URL with no trailing question mark.
                if (params.size > 0) {
                    finalUrl += param.toString()
                }
                request = Request.Builder()
                    .url(finalUrl)
                    .build()
            } else if (HttpMethod.POST == httpMethod) {
                val formBuilder = FormBody.Builder()
                if (params != null && params.size > 0) {
                    for (key in params.keys) {
                        formBuilder.add(key.toString(), params.get(key.toString())!!)
                    }
                } else {
                    // After reporting 904, execution still goes on and sends an empty form, so a
                    // second callback can follow.
                    requestListener?.onFailure(904)
                }
                // postFrom提交表单参数
                request = Request.Builder()
                    .post(formBuilder.build())
                    .url(url)
                    .build()
            }

            // request is non-null here because HttpMethod has only GET and POST, and both branches
            // assign it.
            val call = client.newCall(request!!)
            // OkHttp runs these callbacks on its dispatcher threads, not on the main thread, so
            // listeners must switch threads before touching views.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    requestListener?.onFailure(901)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // isSuccessful covers status 200 to 299; any other status, for example 404,
                    // reports 901 without reading the body.
                    if (response.isSuccessful) {
                        val resp = response.body!!.string()
                        requestListener?.onSuccess(resp)
                    } else {
                        requestListener?.onFailure(901)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            requestListener?.onFailure(901)
        }

    }

    companion object {

        /**
         * Each request builds its own client, with 10-second connect and read timeouts and a
         * 30-second write timeout.
         */
        private fun createHttpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(10, TimeUnit.SECONDS)
            builder.readTimeout(10, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            return builder.build()
        }
    }

    /**
     * POST和GET两种请求类型
     */
    enum class HttpMethod {
        GET, POST
    }

}
