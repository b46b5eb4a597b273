/*
 * Decides when an http(s) URL is routed through the check page, and builds that page's URL. Both
 * shouldInterceptUrl4Security and prepareSafeCheckUrl leave alone non-http URLs, the check page's
 * own host and URLs that pass ConfigUpdater's redirect list. Only the first of them also depends
 * on the global intercept switch.
 */
package com.galvemex.android.h5container.config

import android.content.Context
import android.net.Uri
import android.taobao.windvane.webview.IWVWebView

/**
 * URL safe-check: an untrusted http(s) page is first opened through the check page, which is
 * given the target URL and decides whether to go on to it.
 */
object GalveMexUrlChecker {

    const val CHECK_URL = "https://urlcheck.web.app.example/check"

    fun isHttpUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))

    /**
     * Only the host is compared, so any path or query on the check host counts as the check page,
     * which keeps the check page from being routed to itself.
     */
    fun isCheckHostUrl(url: String?): Boolean =
        url != null && Uri.parse(url).host == Uri.parse(CHECK_URL).host

    fun shouldInterceptUrl4Security(url: String?, context: Context?, webView: IWVWebView?): Boolean =
        GalveMexGlobalConfig.urlInterceptSwitch && isHttpUrl(url) && !isCheckHostUrl(url) &&
            !ConfigUpdater.inRedirectWhiteList(url)

    /**
     * The check page's URL for url (fromQr marks a scanned code), or url itself when it needs no
     * check (not http, already the check page, or trusted).
     */
    fun prepareSafeCheckUrl(url: String?, fromQr: Boolean): String? {
        if (!isHttpUrl(url) || isCheckHostUrl(url) || ConfigUpdater.inRedirectWhiteList(url)) return url
        // appendQueryParameter encodes the target. For a scanned https URL the result is the check
        // URL with url set to the encoded target and scene set to qr.
        return Uri.parse(CHECK_URL).buildUpon()
            .appendQueryParameter("url", url)
            .appendQueryParameter("scene", if (fromQr) "qr" else "h5")
            .build().toString()
    }
}
