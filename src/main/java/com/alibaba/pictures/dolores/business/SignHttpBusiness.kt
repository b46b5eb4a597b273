/*
 * Turns a SignHttpRequest object into a signed network call and folds the reply into an
 * HttpUrlResponse. syncRequest takes the target URL from signRequest.httpRequest, calls
 * sendRequest, then lets DoloresBusiness.signRequestInterceptor inspect the reply before mapping
 * the status code. sendRequest forces the URL onto the configured protocol, reads each non-ignored
 * property of signRequest by reflection, and sends them as GET query parameters or as a POST body,
 * with priorityParams and exDoloresGlobalMap handled apart from the rest. Signature headers from
 * the interceptor go on first, then the caller's headers, charset and timeouts, before one
 * synchronous send.
 */
package com.alibaba.pictures.dolores.business

import android.content.Context
import android.net.Uri
import anet.channel.request.ByteArrayEntry
import anetwork.channel.Response
import anetwork.channel.aidl.NetworkResponse
import anetwork.channel.aidl.adapter.NetworkProxy
import anetwork.channel.degrade.DegradableNetwork
import anetwork.channel.entity.RequestImpl
import com.alibaba.fastjson.JSON
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.log.log
import com.alibaba.pictures.dolores.response.HttpUrlResponse
import com.alibaba.pictures.dolores.utils.ReqMethodEnum
import com.alibaba.pictures.dolores.utils.ReqProtocolEnum
import com.alibaba.pictures.request.IgnoreParams
import com.alibaba.pictures.request.KeyHttpRequestOtherName
import com.alibaba.pictures.request.SignHttpRequest
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

class SignHttpBusiness {
    val charset = "UTF-8"
    val connectTimeout: Long? = null
    val readTimeout: Long? = null
    /**
     * Added after the signature headers in sendRequest, so these are applied last.
     */
    var headers: Map<String, String?>? = null
    /**
     * Only a methodName of "GET" takes the query-string path; any other value is sent as POST with
     * a body.
     */
    var method: ReqMethodEnum = ReqMethodEnum.POST
    /**
     * When false, the POST body is converted from JSON to URL-query form before signing and
     * sending.
     */
    var encrypt = true // 是否加密
    var protocol = ReqProtocolEnum.HTTP_SECURE // 是否使用https
    /**
     * Passed to checkResponse in syncRequest, so it must be assigned before a request runs while
     * an interceptor is installed, or the lateinit read throws.
     */
    lateinit var kernel: DoloresKernel<*>

    /**
     * Its properties become the request parameters, and its httpRequest is the target URL;
     * sendRequest asserts it is non-null.
     */
    var signRequest : SignHttpRequest<*>? = null

    /**
     * Entries with a null value are skipped, so the interceptor can leave a header out by mapping
     * it to null.
     */
    private fun addHeaders(requestImpl: RequestImpl, sign: Map<String, String?>) {
        for ((key, value) in sign) {
            if (value != null) {
                requestImpl.addHeader(key, value)
            }
        }
    }

    /**
     * The property's own annotations plus those on its backing field, where FIELD-targeted
     * annotations such as IgnoreParams and KeyHttpRequestOtherName are kept.
     */
    private fun annotationsOf(property: KProperty1<*, *>): List<Annotation> =
        property.annotations + (property.javaField?.annotations?.toList() ?: emptyList())

    /**
     * 获取参数名。
     * 优先级 KeyHttpRequestOtherName > property.name
     */
    private fun getParamName(property: KProperty1<*, *>): String {
        val keyHttpRequestOtherName =
            annotationsOf(property).filterIsInstance<KeyHttpRequestOtherName>().firstOrNull()

        return if (keyHttpRequestOtherName != null) {
            // An annotation whose value is null falls back to the Kotlin property name.
            keyHttpRequestOtherName.value ?: property.name
        } else {
            property.name
        }
    }

    /**
     * @param property
     * @return 是否忽略参数
     */
    private fun isIgnored(property: KProperty1<*, *>): Boolean {
        // The alias is tested rather than the Kotlin name, so a property renamed to httpRequest or
        // priorityParams is treated under that alias.
        val name = getParamName(property)
        return name.contains("$") || name == "httpRequest" ||  name == "serialVersionUID" || name == "ORIGINALJSON" ||
                annotationsOf(property).any { it is IgnoreParams }
    }

    fun sendRequest(url: String): Response {
        var url = url
        val context: Context? = DoloresBusiness.getInstance().context
        val networkProxy: NetworkProxy = DegradableNetwork(context, 1)
        //修改协议
        if (url.contains(ReqProtocolEnum.HTTP_SECURE.protocol)) {
            if (protocol == ReqProtocolEnum.HTTP) {
                url = url.replace(ReqProtocolEnum.HTTP_SECURE.protocol, ReqProtocolEnum.HTTP.protocol)
            }
        } else if (url.contains(ReqProtocolEnum.HTTP.protocol)) {
            if (protocol == ReqProtocolEnum.HTTP_SECURE) {
                url = url.replace(ReqProtocolEnum.HTTP.protocol, ReqProtocolEnum.HTTP_SECURE.protocol)
            }
        } else {
            url = protocol.protocol + url
        }

        var uri = Uri.parse(url)
        // Any query or fragment in the given URL is dropped (the port is kept), because parameters
        // are rebuilt from signRequest.
        val baseUrl = uri.scheme + "://" + uri.authority + uri.path
        var requestImpl: RequestImpl

        // Both branches assign requestImpl; if building throws, the catch sends a request with an
        // empty URL instead.
        if (method.methodName == "GET") {
            // GET请求处理，将参数放在URL中
            var priorityParams: HashMap<String, String>? = null
            var exDoloresGlobalMap: Map<*, *>? = null
            var params = HashMap<String, String>()
            val request = signRequest!!
            try {
                val kClass = request::class
                for (property in kClass.memberProperties) {
                    if(isIgnored(property))continue
                    // 设置可见性
                    property.isAccessible = true
                    // Null values are dropped here, so they appear neither in the URL nor in the
                    // signed params.
                    val value = property.call(request)
                    val name = getParamName(property)
                    if (value != null) {
                        if (name == "priorityParams") {
                            //优先级逻辑  传一个map 会覆盖其他参数
                            if (value is Map<*, *>) {
                                priorityParams = HashMap()
                                for ((k, v) in value) {
                                    // Non-String values are serialised with fastjson, e.g. 2
                                    // becomes "2" and a list becomes "[1,2]"; a non-String key
                                    // throws and lands in the catch.
                                    priorityParams[k as String] =
                                        if (v is String) v else JSON.toJSONString(v)
                                }
                            }
                        } else if (name == "exDoloresGlobalMap") {
                            // 扩展参数逻辑  不会覆盖其他参数
                            if (value is Map<*, *>) {
                                exDoloresGlobalMap = value
                            }
                        } else {
                            params[name] = if (value is String) value
                            else JSON.toJSONString(value)
                        }
                    }
                }

                // Example: fields {a:"1"}, priorityParams {c:"x"}, exDoloresGlobalMap {c:"9", b:2}
                // give query c=x&b=2; field a is discarded because priorityParams replaces all
                // fields.
                if (priorityParams != null) {
                    // 优先级逻辑
                    if (exDoloresGlobalMap != null) {
                        for ((k, v) in exDoloresGlobalMap) {
                            val key = k as String
                            // A key already present wins, so exDoloresGlobalMap only fills gaps
                            // and never overrides.
                            if (priorityParams[key] == null) {
                                priorityParams[key] =
                                    if (v is String) v else JSON.toJSONString(v)
                            }
                        }
                    }
                    url = FastJsonConverter.buildUrlWithQueryParams(baseUrl, priorityParams)
                    requestImpl = RequestImpl(url)
                    requestImpl.setMethod(ReqMethodEnum.GET.methodName)
                    // Keeps the signed JSON identical to the map that built the query string.
                    params = priorityParams
                } else {
                    // 扩展参数逻辑
                    if (exDoloresGlobalMap != null) {
                        for ((k, v) in exDoloresGlobalMap) {
                            val key = k as String
                            // Without priorityParams, e.g. fields {a:"1"} plus extension {a:"9",
                            // b:2} give a=1&b=2.
                            if (params[key] == null) {
                                params[key] = if (v is String) v else JSON.toJSONString(v)
                            }
                        }
                    }
                    url = FastJsonConverter.buildUrlWithQueryParams(baseUrl, params)
                    requestImpl = RequestImpl(url)
                    requestImpl.setMethod(ReqMethodEnum.GET.methodName)
                }

                log("SignHttpBusiness", "get请求的url为：" + requestImpl.urlString)

                val s = requestImpl.urlString
                // The GET signature covers the full URL including its query, plus the params as
                // JSON; with no interceptor the map is empty and no signature headers are added.
                val sign = DoloresBusiness.signRequestInterceptor
                    ?.sign(
                        s,
                        ReqMethodEnum.GET.methodName,
                        FastJsonConverter.instance.toJson(params)
                    ) ?: emptyMap()

                addHeaders(requestImpl, sign)
            } catch (e: Exception) {
                // 处理反射异常
                requestImpl = RequestImpl("")
            }
        } else {
            // POST请求处理，使用JSON请求体
            val request = signRequest!!
            try {
                // 获取类的所有属性并设置动态参数
                val kClass = request::class
                val members = kClass.memberProperties
                // 创建一个自定义的JSON构建器
                val jsonBuilder = StringBuilder()
                jsonBuilder.append("{")
                var priorityJson: String? = null
                var exDoloresGlobalJson: String? = null
                // Fields are written in the order memberProperties yields them, each as
                // "name":value followed by a comma.
                for (property in members) {
                    if(isIgnored(property))continue
                    property.isAccessible = true

                    val name = getParamName(property)
                    val value = property.call(request)

                    if (value != null) {
                        if (name == "priorityParams") {
                            // 如果有priorityParams属性，将其值作为JSON返回
                            priorityJson = JSON.toJSONString(value)
                            continue
                        } else if (name == "exDoloresGlobalMap") {
                            exDoloresGlobalJson = JSON.toJSONString(value)
                            continue
                        } else {
                            // 否则，将属性直接添加到JSON中
                            jsonBuilder.append(JSON.toJSONString(name))
                            jsonBuilder.append(":")
                            jsonBuilder.append(JSON.toJSONString(value))
                            jsonBuilder.append(",")
                        }
                    }
                }
                // 如果有priorityParams属性，将其值作为JSON返回
                if (priorityJson != null) {
                    // priorityParams serialised as JSON replaces the whole body, discarding all
                    // other fields.
                    jsonBuilder.clear()
                    jsonBuilder.append(priorityJson)
                } else {
                    // 移除最后一个逗号
                    if (jsonBuilder.length > 1) {
                        // Example: "{\"a\":1," becomes "{\"a\":1}"; with no fields the builder
                        // holds only "{" and becomes "{}".
                        jsonBuilder.setCharAt(jsonBuilder.length - 1, '}')
                    } else {
                        jsonBuilder.append("}")
                    }
                }

                // 添加额外参数
                var params = jsonBuilder.toString()
                if (exDoloresGlobalJson != null) {
                    // The extension JSON is merged into the body through
                    // FastJsonConverter.mergeJson after the priority choice is made.
                    params = FastJsonConverter.mergeJson(exDoloresGlobalJson, params)
                }



                if (!encrypt) {
                    params = FastJsonConverter.convertJsonToUrlQuery(params)
                }

                log("SignHttpBusiness", "post请求的url为：$baseUrl")
                log("SignHttpBusiness", "post入参为：" + params)

                requestImpl = RequestImpl(baseUrl)
                // The body is always encoded as UTF-8 bytes, independent of the charset field.
                requestImpl.setBodyEntry(ByteArrayEntry(params.toByteArray(Charsets.UTF_8)))
                requestImpl.setMethod(ReqMethodEnum.POST.methodName)
                // Unlike GET, the POST signature covers the base URL without a query, plus the
                // final body string.
                val sign = DoloresBusiness.signRequestInterceptor
                    ?.sign(baseUrl, ReqMethodEnum.POST.methodName, params) ?: emptyMap()
                addHeaders(requestImpl, sign)
            } catch (e: Exception) {
                // 处理反射异常
                requestImpl = RequestImpl("")
            }
        }

        // 添加额外请求头
        headers?.forEach {
            requestImpl.addHeader(it.key, it.value)
        }

        if (charset != null) {
            requestImpl.setCharset(charset)
        }

        // Zero retries, so each call makes exactly one attempt.
        requestImpl.setRetryTime(0)
        if (connectTimeout != null) {
            requestImpl.setConnectTimeout(connectTimeout.toInt())
        }
        if (readTimeout != null) {
            requestImpl.setReadTimeout(readTimeout.toInt())
        }
        var response: NetworkResponse? = null
        try {
            // Blocks the calling thread until the network layer returns.
            response = networkProxy.syncSend(requestImpl)
        } catch (e: InterruptedException) {
            // Interruption and execution failures reach the caller as unchecked RuntimeException.
            throw RuntimeException(e)
        }catch (e: ExecutionException) {
            throw RuntimeException(e)
        }
        return response!!
    }

    /**
     * With no signRequest or no httpRequest, the returned HttpUrlResponse keeps its default values
     * because nothing is sent.
     */
    fun syncRequest(): HttpUrlResponse {
        val res = HttpUrlResponse()
        var response: Response?
        try {
            val httpRequest = signRequest?.httpRequest

            if (httpRequest != null) {
                response = sendRequest(httpRequest)
                // Handed to the interceptor, which decides whether to call it; when called it
                // stores the given time under the URL path in DoloresBusiness.sharedMap.
                val saveCookie : (Long) -> Unit = { timeMills : Long ->
                    val parse = Uri.parse(httpRequest)
                    val path = parse.path
                    if (path != null) {
                        val sharedMap = DoloresBusiness.sharedMap
                        sharedMap?.put(path, timeMills)
                    }
                }
                val signRequestInterceptor = DoloresBusiness.signRequestInterceptor
                // A true result from the interceptor only sets hasCookie; the status mapping below
                // runs either way.
                if (signRequestInterceptor != null && signRequestInterceptor!!.checkResponse(
                        kernel,
                        saveCookie,
                        response
                    )
                ) {
                    res.hasCookie = true
                }

                // sendRequest returns the NetworkResponse from syncSend, so this cast holds.
                res.statusCode = (response as NetworkResponse).statusCode
                log("SignHttpBusiness", "返回的数据为：" + JSON.toJSONString(response))

                // Only 200 keeps headers and body and marks the result cacheable; every other code
                // clears the body.
                if (res.statusCode != null && res.statusCode == 200) {
                    res.headers = (response as NetworkResponse).connHeadFields
                    res.useCache = true
                    res.rawBytes = (response as NetworkResponse).bytedata
                } else if (res.statusCode != null && res.statusCode == 420) {
                    // 触发交互的错误码
                    res.hasError = true
                    // 420 additionally sets hasError so callers can trigger the interaction the
                    // code stands for.
                    res.useCache = false
                    res.rawBytes = null
                } else {
                    res.useCache = false
                    res.rawBytes = null
                }
            }
        } catch (e: IOException) {
            // On IOException, -1 marks the failure and contentType carries the exception message.
            res.statusCode = -1
            res.contentType = "请求抛出异常" + e.message
            res.useCache = false
        }
        return res
    }
}
