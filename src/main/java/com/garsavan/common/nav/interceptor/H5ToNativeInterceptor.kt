/*
 * Maps H5 URLs to native hkt actions using a rule table. onInit parses a JSON config; when
 * switchOn is true, it turns each RuleItem into an H2TRuleConfig.ItemConfig and appends it to the
 * inherited itemConfigs list. canHandle only logs and returns false. handleInterceptor2 prefers
 * the url string in the bundle over the given Uri and looks up a rule with the inherited
 * findMatchConfig. On a hit, it removes url from the bundle and hands the match to
 * handleMatchConfig.
 */
package com.garsavan.common.nav.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.alibaba.pictures.cornerstone.impl.nav.h2t.H2TRuleConfig
import com.alibaba.pictures.cornerstone.proxy.JSONParserProxy
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.nav.interceptor.bean.RuleItem
import com.garsavan.common.nav.interceptor.bean.UrlToSchemaBean

/**
 * h5 转C端 拦截
 */
class H5ToNativeInterceptor : BaseH2TInterceptor() {

    companion object {
        const val FLAG_NONE = 0x00000000
    }

    override fun onInit() {
        LogUtils.iTag("H5ToNativeInterceptor", "buildLocalConfig urlToSchemaJson= ")
        val uniRoutersJson: String = ""
        // With no config JSON, no rules are built and itemConfigs is left unchanged.
        if (uniRoutersJson.isEmpty()) {
            return
        }
        val uniRoutersBean: UrlToSchemaBean? =
            JSON.parseObject(uniRoutersJson, UrlToSchemaBean::class.java)
        if (uniRoutersBean == null) {
            return
        }

        // switchOn is nullable; null counts as off, the same as false.
        if (uniRoutersBean.switchOn == true) {
            val ruleList = uniRoutersBean.ruleList
            LogUtils.iTag("H5ToNativeInterceptor", "buildLocalConfig... ruleListJson = $ruleList")
            if (!ruleList.isNullOrEmpty()) {
                // One try wraps the whole loop, so a failing rule stops the remaining ones while
                // earlier rules stay in itemConfigs.
                try {
                    ruleList.forEach { ruleItem: RuleItem ->
                        val block: H2TRuleConfig.ItemConfig.() -> Unit = {
                            this.inUrl = ruleItem.inUrl
                            this.outActionHkt = ruleItem.outActionHkt
                            ruleItem.paramsRule?.forEach { source ->
                                paramsRule {
                                    inKey = source.inKey
                                    outKey = source.outKey
                                    isRequired = source.isRequired
                                }
                            }
                        }
                        // Each rule's inUrl, outActionHkt and params rules are copied into a new
                        // ItemConfig.
                        val itemConfig = H2TRuleConfig.ItemConfig()
                        itemConfig.block()
                        itemConfigs.add(itemConfig)
                    }
                } catch (e: Exception) {
                    LogProxy.e(
                        "H5ToNativeInterceptor",
                        "Failed to parse cloud config: ${e.message}"
                    )
                }
            }
        }
    }

    override fun canHandle(uri: Uri?, bundle: Bundle?): Boolean {
        if (enabled && uri != null && !uri.isOpaque) {
            // Both branches only log; an H5 container route also logs the url carried in its
            // bundle.
            if (uri.toString().startsWith("hkt://native/H5ContainerFragment")) {
                val urlFromBundle = bundle?.getString("url")?.let {
                    Uri.parse(it)
                }
                LogUtils.iTag(
                    "H5ToNativeInterceptor",
                    "【不拦截】 shouldInterceptor uri: $uri , urlFromBundle: $urlFromBundle"
                )
            } else {
                LogUtils.iTag("H5ToNativeInterceptor", "【不拦截】shouldInterceptor uri: $uri")
            }
        }
        return false
    }

    override fun handleInterceptor2(
        context: Context?,
        uri: Uri,
        bundle: Bundle?,
        code: Int?
    ): Boolean {
        var finalUri = uri
        try {
            var urlFromBundle: Uri? = null
            try {
                // When present, the bundle's url takes precedence over uri; an exception while
                // reading or parsing it aborts with false.
                val userFromBundle = bundle?.getString("url")
                urlFromBundle = userFromBundle?.let {
                    Uri.parse(userFromBundle)
                }
            } catch (e: Exception) {
                LogProxy.e("H5ToNativeInterceptor", e.toString())
                return false
            }
            if (urlFromBundle != null) {
                finalUri = urlFromBundle
            }
            val matchConfig = findMatchConfig(finalUri)
            // With no matching rule, the navigation continues untouched.
            if (matchConfig == null) {
                LogUtils.iTag(
                    "H5ToNativeInterceptor",
                    "【不拦截】未配置路由表 finalUri: $finalUri"
                )
                return false
            }
            LogUtils.iTag(
                "H5ToNativeInterceptor",
                "【拦截】finalUri: $finalUri, findMatchConfig-${JSONParserProxy.toJSONString(matchConfig)}"
            )
            // Removing url keeps the H5 address out of the bundle passed on to handleMatchConfig.
            bundle?.remove("url")
            return handleMatchConfig(context, matchConfig, finalUri, bundle, code)
        } catch (e: Exception) {
            LogProxy.e("H5ToNativeInterceptor", e.toString())
        }
        return false
    }
}
