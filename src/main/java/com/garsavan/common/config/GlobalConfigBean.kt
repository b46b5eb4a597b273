/*
 * Serializable holder of four nullable config strings, all null by default.
 */
package com.garsavan.common.config

import java.io.Serializable

class GlobalConfigBean : Serializable {

    /** 保障服务入口页链接 */
    var guaranteeEntryUrl: String? = null

    /** 保障服务说明页链接 */
    var guaranteeDetailUrl: String? = null

    /** 服务热线 */
    var serviceHotLine: String? = null

    /** 微信二维码路径 */
    var wechatQRCode: String? = null

    /**
     * A plain class gets no generated toString, so this one lists all four fields.
     */
    override fun toString(): String {
        return "GlobalConfigBean(guaranteeEntryUrl=$guaranteeEntryUrl, guaranteeDetailUrl=$guaranteeDetailUrl, " +
            "serviceHotLine=$serviceHotLine, wechatQRCode=$wechatQRCode)"
    }
}
