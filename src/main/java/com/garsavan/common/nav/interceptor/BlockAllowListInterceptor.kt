package com.garsavan.common.nav.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.alibaba.pictures.cornerstone.impl.nav.h2t.BaseH2TInterceptor
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.nav.interceptor.bean.BlockAllowListBean
import com.garsavan.common.util.UrlUtil

import java.util.regex.Pattern

class BlockAllowListInterceptor : BaseH2TInterceptor() {

    companion object {
        private const val LOG_TAG = "BlockAllowListInterceptor"
    }

    override fun onInit() {
    }

    override fun canHandle(uri: Uri?, bundle: Bundle?): Boolean {
        // Disabled interceptors, null URIs and opaque URIs such as mailto: are not intercepted.
        if (enabled && uri != null && !uri.isOpaque) {
            val url = UrlUtil.resolveUrl(uri, bundle)
            if (url.startsWith("hkt://")) {
                LogUtils.iTag(LOG_TAG, "示例票务业务hkt url、直接放行: url = $url")
                return false
            }
            //拦截规则 1、黑名单 - 黑名单为空时则不拦截 2、白名单-白名单为空时则拦截
            LogUtils.iTag(LOG_TAG, "shouldInterceptor blockAllowListJson= ")
            val blockAndAllowListJson = ""
            // An empty rule string means no rules are configured, so nothing is blocked.
            if (blockAndAllowListJson.isEmpty()) {
                return false
            }
            // A null parse result also disables interception.
            val ruleListBean =
                JSON.parseObject(blockAndAllowListJson, BlockAllowListBean::class.java)
                    ?: return false

            // Switch 0 turns both lists off, 1 checks only the blocklist, 2 checks only the
            // allowlist, and any other value lets the URL through.
            when (ruleListBean.switch) {
                0 -> {
                    // 开关字段值为0，不拦截
                    LogUtils.iTag(LOG_TAG, "【不拦截、开关都关闭】Both blocklist and allowlist are disabled. url = $url")
                    return false
                }

                1 -> {
                    LogUtils.iTag(LOG_TAG, "Only blocklist is enabled.")
                    val blocklistRegexes = ruleListBean.blockListReg
                    LogUtils.iTag(
                        LOG_TAG, "Blocklist Regex: $blocklistRegexes, url = $url"
                    )

                    if (!blocklistRegexes.isNullOrEmpty()) {
                        // The URL is blocked if any regex finds a match anywhere in it (find, not
                        // a full match), e.g. the regex evil\.com blocks a URL whose host ends in
                        // evil.com. An invalid regex throws PatternSyntaxException, which makes
                        // the whole check return false, though patterns after the first match are
                        // never compiled.
                        return try {
                            blocklistRegexes.any { regex ->
                                val pattern = Pattern.compile(regex)
                                val matcher = pattern.matcher(url)
                                val matched = matcher.find()
                                if (matched) {
                                    LogUtils.iTag(LOG_TAG, "【拦截、命中黑名单】url = $url, matched blocklist regex =  $regex")
                                }
                                matched
                            }
                        } catch (e: Exception) {
                            LogUtils.eTag(LOG_TAG, "【不拦截、未命中黑名单】Error parsing blocklist regex: $e")
                            false
                        }
                    }
                    // An empty or missing blocklist blocks nothing.
                    LogUtils.iTag(LOG_TAG, "【不拦截】blocklistReg = $blocklistRegexes")
                    return false
                }

                2 -> {
                    LogUtils.iTag(LOG_TAG, "Only allowlist is enabled.")
                    val allowlistRegexes = ruleListBean.allowListReg
                    LogUtils.iTag(LOG_TAG, "Allowlist Regex: $allowlistRegexes, url = $url")

                    if (!allowlistRegexes.isNullOrEmpty()) {
                        // Allowlist mode inverts the result: a URL matching any regex passes and
                        // one matching none is blocked. An invalid regex counts as no match, so
                        // the URL is blocked.
                        val matched = try {
                            allowlistRegexes.any { regex ->
                                val pattern = Pattern.compile(regex)
                                val matcher = pattern.matcher(url)
                                val found = matcher.find()
                                if (found) {
                                    LogUtils.iTag(LOG_TAG, "【不拦截、命中白名单】url = $url , matched allowlist regex = $regex")
                                }
                                found
                            }
                        } catch (e: Exception) {
                            LogUtils.eTag(LOG_TAG, "【拦截、未命中白名单】Error parsing allowlist regex: $e")
                            false
                        }
                        return !matched
                    }
                    // An empty or missing allowlist blocks every URL that reaches this branch.
                    LogUtils.iTag(LOG_TAG, "【拦截】allowlistReg = $allowlistRegexes")
                    return true
                }

                else -> {
                    LogUtils.log(
                        LogUtils.W,
                        LogUtils.getConfig().globalTag,
                        LOG_TAG,
                        "【不拦截】Unknown control switch value: ${ruleListBean.switch}"
                    )
                    return false
                }
            }
        }
        return false
    }

    /**
     * Only logs the resolved URL and returns true, so a blocked URL leads nowhere.
     */
    override fun handleInterceptor2(
        context: Context?,
        uri: Uri,
        bundle: Bundle?,
        code: Int?
    ): Boolean {
        //do nothing
        LogUtils.iTag(LOG_TAG, "【拦截下、doNothing】handleH5Url: ${UrlUtil.resolveUrl(uri, bundle)}")
        return true
    }
}
