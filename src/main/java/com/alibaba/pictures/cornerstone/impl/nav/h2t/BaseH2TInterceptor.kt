/*
 * Intercepts http/https navigations and redirects them to a Flutter page or a native action, using
 * URL rules fetched from cloud config. The first constructed instance reads the "h2tConfigRules"
 * JSON once per process into the shared globalConfigs, turning each queryOptional map into
 * parameter rules; each instance then copies those rules into its own itemConfigs. A navigation
 * passes canHandle (switch on, http/https), then handleInterceptor's opt-out flags.
 * handleInterceptor2 picks the first rule whose regex is found in the URL, and handleMatchConfig
 * validates and renames query parameters into a Bundle before opening the configured target.
 */
package com.alibaba.pictures.cornerstone.impl.nav.h2t

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig.ItemConfig
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig.ParamsRule
import com.alibaba.pictures.cornerstone.impl.nav.n2t.BaseN2TInterceptor
import com.alibaba.pictures.cornerstone.protocol.INavigator.ActionBizType
import com.alibaba.pictures.cornerstone.protocol.INavigator.INavigatorInterceptor
import com.alibaba.pictures.cornerstone.proxy.CloudConfigProxy
import com.alibaba.pictures.cornerstone.proxy.JSONParserProxy
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

/**
 * h5 -> native (拦截器-h5)
 */
abstract class BaseH2TInterceptor : INavigatorInterceptor {
    /**
     * javaClass is the runtime subclass, so a subclass named Foo logs under "Nav::Foo".
     */
    private val tag = "Nav::" + listOf<String>(
        javaClass.getSimpleName()
    )[0]

    // 配置项
    protected val itemConfigs = mutableListOf<ItemConfig>()

    // 正则缓存
    private val patternCache = HashMap<String, Pattern>()

    /**
     * Process-wide state shared by every subclass instance: the first constructor writes the
     * switch, load flag and rules, and later constructors and canHandle read them.
     */
    companion object {
        /**
         * 服务开关
         */
        @JvmField
        var enabled = true

        /**
         * 是否配置拉取过了
         */
        @JvmField
        var configLoaded: Boolean = false

        /**
         * 配置-全局
         */
        @JvmField
        val globalConfigs: ArrayList<ItemConfig> = ArrayList()
    }

    /**
     * onInit runs from the base constructor, before any subclass property initializers, and before
     * the global rules are prepended, so rules it adds to itemConfigs end up after the globals.
     */
    init {
        onInit()

        // 读配置自动注册
        val configLoaded = BaseH2TInterceptor.configLoaded
        val globalConfigs = BaseH2TInterceptor.globalConfigs
        // Loads only while the flag is false; with the switch off the flag stays false, so the
        // config is read again by the next constructor.
        if (!configLoaded) run loadConfig@{ // 配置还没拉取
            // Without a namespace, the default one is written back into CloudConfigProxy for later
            // reads as well.
            if (CloudConfigProxy.namespace.isNullOrEmpty()) {
                LogProxy.warnNamespaceEmpty()
                CloudConfigProxy.namespace = "cornerstone_config"
            }
            val config = CloudConfigProxy.getConfig(CloudConfigProxy.namespace, "h2tConfigRules", "")
            try {
                // An empty or null parse result leaves the switch on (enable defaults to true) and
                // adds no rules.
                val rootConfig = JSONParserProxy.parseObject(config) as H2TRuleConfig?
                enabled = rootConfig?.enable ?: true
                // 开关关闭时不加载规则，也不标记为已拉取
                if (!enabled) {
                    return@loadConfig
                }
                // Each queryOptional entry becomes a rule keyed by its name, e.g.
                // {"cid":"cinemaId"} gives queryParamsRuleMap["cid"] with inKey "cid" and outKey
                // "cinemaId". Rules are appended to globalConfigs in JSON order.
                rootConfig?.updateConfigList?.forEach { config ->
                    config.queryOptional?.let { mp ->
                        mp.forEach { (k: String?, v: String?) ->
                            k?.let {
                                config.queryParamsRuleMap[it] = ParamsRule().apply {
                                    this.inKey = it
                                    this.outKey = v
                                }
                            }
                        }
                    }
                    globalConfigs.add(config)
                }
            } catch (e: Exception) {
                LogProxy.e("Nav", "updateOrangeConfig,error = ${e.message}")
            }
            // Also reached after a parse error, which is only logged, so a failing config is not
            // fetched again and any rules added before the error stay.
            BaseH2TInterceptor.configLoaded = true
        }

        // 加入到配置列表，从头部开始添加
        globalConfigs.forEach {
            // Prepending one at a time reverses the order: with globals [A, B] and X added by
            // onInit, itemConfigs becomes [B, A, X].
            itemConfigs.add(0, it)
        }
    }

    /**
     * 构造时调用
     */
    protected abstract fun onInit()

    final override fun handleInterceptor(
        context: Context?,
        uri: Uri?,
        bundle: Bundle?,
        requestCode: Int?
    ): Boolean {
        // Any of these query flags skips interception; "Intercept=true" does not. Opaque uris
        // have no query to read.
        if (uri != null && !uri.isOpaque
            && uri.getQueryParameter("keepOrigin") != "1"
            && uri.getQueryParameter("keeporigin") != "1"
            && uri.getQueryParameter("intercept") != "no"
            && uri.getQueryParameter("Intercept") != "no"
            && uri.getQueryParameter("bizpass_force_h5") != "1"
            && uri.getQueryParameter("Intercept") != "false"
        ) {
            // Reached only for non-null hierarchical uris with no opt-out flag; all matching and
            // the catch for its exceptions live in handleInterceptor2.
            return handleInterceptor2(context, uri, bundle, requestCode)
        }
        // h5 参数放行/禁止拦截器
        LogProxy.d(
            tag,
            "handleInterceptor=false,uri==null||NavHelper.needKeepOriH5()==true||uri.isOpaque"
        )
        return false
    }

    /**
     * Scans itemConfigs in list order and returns the first rule whose inUrl regex occurs anywhere
     * in the full URL string. A rule with a null inUrl never matches.
     */
    fun findMatchConfig(uri: Uri): ItemConfig? {
        val url: String = uri.toString()
        itemConfigs.forEach { config ->
            val inConfig = config.inUrl
            // 剪枝
            val patter: Pattern? = inConfig?.let { _inConfig  ->
                try {
                    // Compiled patterns are cached by their source text, so each regex is compiled
                    // once per instance.
                    patternCache[_inConfig] ?: Pattern.compile(_inConfig ).also {
                        patternCache[_inConfig] = it
                    }
                } catch (e: Exception) {
                    LogProxy.e(tag, "createUrlPatter error:" + e.message)
                    // A regex that fails to compile is logged and that rule is skipped; the
                    // failure is not cached, so it is compiled again on the next call.
                    null
                }
            }

            val isMatch = patter?.matcher(url)?.find() ?: false

            if (isMatch) {
                return config
            }
        }
        return null
    }

    /**
     * Requires the global switch on and a hierarchical uri whose scheme is exactly "http" or
     * "https". The comparison is case-sensitive, so "HTTP" is refused.
     */
    override fun canHandle(uri: Uri?, bundle: Bundle?): Boolean {
        if (!enabled || uri == null || uri.isOpaque) {
            return false
        }

        return when (uri.scheme) {
            "http", "https" -> true
            else -> false
        }
    }

    open fun handleInterceptor2(
        context: Context?,
        uri: Uri,
        bundle: Bundle?,
        requestCode: Int?
    ): Boolean {
        // Any exception from matching, parsing or navigating is logged and reported as not
        // intercepted, as is a URL with no matching rule.
        return try {
            LogProxy.d(tag, "handleInterceptor-start:true::$uri")
            val matchConfig = findMatchConfig(uri)
            matchConfig?.let {
                LogProxy.d(tag, "findMatchConfig-" + JSONParserProxy.toJSONString(it))
                handleMatchConfig(context, it,  uri, bundle, requestCode)
            } ?: false
        } catch (e: Exception) {
            LogProxy.e(tag, e.toString())
            false
        }
    }

    class H2TInterceptorHelper {

    }

    fun handleMatchConfig(
        context: Context?,
        matchConfig: ItemConfig,
        uri: Uri,
        bundle: Bundle?,
        requestCode: Int?
    ): Boolean {
        // 提取Uri 的query 参数
        val queryParams = mutableMapOf<String?, String?>()
        // The query is cut from the full URL text between the first '?' and the next '#', then
        // split by hand.
        val queryStr = uri.toString()

        // 手动解析 query string（忽略 #fragment）
        val start = queryStr.indexOf('?')
        if (start != -1) {
            val end = queryStr.indexOf('#', start)
            val queryString = if (end == -1) {
                queryStr.substring(start + 1)
            } else {
                queryStr.substring(start + 1, end)
            }

            // 使用标准 URLDecoder 保证解析 & 编码正确
            queryParams.putAll(
                queryString.split('&').mapNotNull { param ->
                    val parts = param.split('=', limit = 2)
                    // Each pair splits on the first '=' only: "?a=1&b=x%3Dy&c" gives a="1",
                    // b="x=y", c="". Pairs with an empty decoded key are dropped, and a key
                    // repeated later overwrites the earlier value.
                    val key = if (parts.isNotEmpty()) parts[0] else ""
                    val value = if (parts.size > 1) parts[1] else ""

                    try {
                        val decodedKey = URLDecoder.decode(key, StandardCharsets.UTF_8.name())
                        val decodedValue = URLDecoder.decode(value, StandardCharsets.UTF_8.name())
                        if (decodedKey.isNotEmpty()) decodedKey to decodedValue else null
                    } catch (e: IllegalArgumentException) {
                        // 解码失败时使用原 key，值置空
                        if (key.isNotEmpty()) key to "" else null
                    }
                }
            )
        }

        // 检查是否符合要求
        matchConfig.queryParamsRuleMap.forEach { (originKey, rule) ->
            val originValue = queryParams[originKey]
            // A rule marked required rejects the URL when its parameter is missing or empty; a
            // rule marked notSupport rejects it when the parameter is present.
            if (originValue.isNullOrEmpty() && rule.isRequired == true) return false
            if (!originValue.isNullOrEmpty() && rule.notSupport == true) return false
        }

        // 组装参数
        // 给native页面组装参数
        val flutterParams = Bundle().apply {
            // Present values are copied under the rule's outKey, then fixed params, then the
            // caller's bundle, each overwriting the last. With rule cid→cinemaId, URL cid=5,
            // fixedParams {from: h5} and a bundle {cinemaId: 9}, the result is cinemaId=9,
            // from=h5.
            matchConfig.queryParamsRuleMap.forEach { (originKey, rule) ->
                // 从命中的Uri上提取参数（h5页面的参数） -> native 参数
                val originValue = queryParams[originKey]
                if (!rule.inKey.isNullOrEmpty() && !originValue.isNullOrEmpty()) {
                    putString(rule.outKey, originValue)
                }
            }
            // 固定参数
            matchConfig.fixedParams.takeUnless {
                it.isNullOrEmpty()
            }?.forEach {
                putString(it.key, it.value)
            }
            // 再加入外部传入的参数，不可被配置覆盖
            bundle?.let { putAll(it) }
        }

        // 开启跳转
        if (!matchConfig.outFlutterPage.isNullOrEmpty()) {
            LogProxy.d(
                tag,
                "handleInterceptor-end:true:handleFlutterPage-" + matchConfig.outFlutterPage
            )
            // A Flutter target wins over every native action and is opened before the n2t check
            // below.
            return NavigatorProxy.openFlutterPage(context, matchConfig.outFlutterPage!!,  flutterParams, requestCode)
        }

        // 黑名单：目标 action 已被 n2t 规则拦截时不跳转
        for (config in BaseN2TInterceptor.globalConfigs) {
            // Matches when an n2t rule's non-null input action equals this rule's output: TPP to
            // TPP, DmV1 to DM, and DmInner to either DM or DMInner. HKT targets are not compared.
            if (config.inActionTpp != null && config.inActionTpp == matchConfig.outActionTpp
                || config.inActionDmV1 != null && config.inActionDmV1 == matchConfig.outActionDM
                || config.inActionDmInner != null && config.inActionDmInner == matchConfig.outActionDM
                || config.inActionDmInner != null && config.inActionDmInner == matchConfig.outActionDMInner
            ) {
                LogProxy.d(
                    tag,
                    "handleH5Url,h52native success,url=" + uri.toString() + ",黑名单命中return"
                )
                return false
            }
        }

        // Native targets are tried in the order DM, DM inner, TPP, then HKT; only the first
        // non-empty one is opened.
        return if (!matchConfig.outActionDM.isNullOrEmpty()) {
            LogProxy.d(
                tag,
                "handleInterceptor-end:true:handleNativeDMAction-" + matchConfig.outActionDM
            )
            NavigatorProxy.createNavHandler(context).withAction(matchConfig.outActionDM!!, ActionBizType.DM).withBundle(flutterParams).reset().navigate(requestCode)
        } else if (!matchConfig.outActionDMInner.isNullOrEmpty()) {
            LogProxy.d(
                tag,
                "handleInterceptor-end:true:handleNativeDMAction-" + matchConfig.outActionDMInner
            )
            NavigatorProxy.createNavHandler(context).withAction(matchConfig.outActionDMInner!!, ActionBizType.DM_INNER).withBundle(flutterParams).reset().navigate(requestCode)
        } else if (!matchConfig.outActionTpp.isNullOrEmpty()) {
            LogProxy.d(
                tag,
                "handleInterceptor-end:true:handleNativeTppAction-" + matchConfig.outActionTpp
            )
            NavigatorProxy.createNavHandler(context).withAction(matchConfig.outActionTpp!!, ActionBizType.TPP).withBundle(flutterParams).reset().navigate(requestCode)
        } else if (!matchConfig.outActionHkt.isNullOrEmpty()) {
            LogProxy.d(
                tag,
                "handleInterceptor-end:true:handleNativeHktAction-" + matchConfig.outActionHkt
            )
            NavigatorProxy.createNavHandler(context).withAction(matchConfig.outActionHkt!!, ActionBizType.HKT).withBundle(flutterParams).navigate(requestCode)
        } else {
            // A rule with no target at all leaves the URL unhandled.
            false
        }
    }
}
