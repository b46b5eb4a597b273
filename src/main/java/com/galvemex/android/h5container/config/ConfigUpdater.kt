/*
 * Holds the process-wide URL-list state: a global switch and a set of extra hosts. doUpdate
 * replaces the host set. Both list checks use isTrusted, which tries the extra hosts first and
 * then WindVane's DOMAIN_PATTERN.
 */
package com.galvemex.android.h5container.config

import android.net.Uri
import android.taobao.windvane.config.WVServerConfig

/**
 * The container's URL lists: pages that may call JS APIs and pages whose handled navigation may
 * close the activity. With the global URL switch off, every page passes.
 */
object ConfigUpdater {

    /**
     * Starts on, so the lists apply until setUrlGlobalSwitch(false) is called.
     */
    private var urlGlobalSwitch = true

    /** Hosts added to the trusted pattern by the last update. */
    private val extraHosts = mutableSetOf<String>()

    fun setUrlGlobalSwitch(enable: Boolean) {
        urlGlobalSwitch = enable
    }

    /** Applies the lists (no remote configuration here: the built-in ones). */
    fun doUpdate(hosts: Collection<String> = emptyList()) {
        // Clearing before adding replaces the set: hosts from an earlier call are dropped, and a
        // call with no argument empties it.
        extraHosts.clear()
        extraHosts.addAll(hosts)
    }

    fun inApiWhiteList(url: String?): Boolean = !urlGlobalSwitch || isTrusted(url)

    fun inRedirectWhiteList(url: String?): Boolean = !urlGlobalSwitch || isTrusted(url)

    private fun isTrusted(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val host = Uri.parse(url).host ?: return false
        // An entry E passes host E or any host ending in ".E"; a host that merely ends in E
        // without the dot does not.
        if (extraHosts.any { host == it || host.endsWith(".$it") }) return true
        val pattern = WVServerConfig.DOMAIN_PATTERN
        // matches() requires the whole URL to fit the pattern, and an empty pattern passes
        // nothing.
        return pattern.isNotEmpty() && Regex(pattern).matches(url)
    }
}
