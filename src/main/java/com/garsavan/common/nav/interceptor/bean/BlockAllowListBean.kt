/*
 * Serializable holder of a nullable integer switch and nullable blockListReg and allowListReg
 * string lists, each defaulting to null.
 */
package com.garsavan.common.nav.interceptor.bean

import java.io.Serializable

data class BlockAllowListBean(
    val switch: Int? = null,
    val blockListReg: List<String>? = null,
    val allowListReg: List<String>? = null
): Serializable {
    /**
     * Named values for switch; nothing in this class rejects other integers.
     */
    companion object {

        /**
         * 关闭所有控制手段，拦截器不起作用
         */
        const val CONTROL_SWITCH_OFF = 0

        /**
         * 拦截器只控制黑名单
         */
        const val CONTROL_SWITCH_BLOCKLIST_ONLY = 1

        /**
         * 拦截器只控制白名单
         */
        const val CONTROL_SWITCH_ALLOWLIST_ONLY = 2
    }
}
