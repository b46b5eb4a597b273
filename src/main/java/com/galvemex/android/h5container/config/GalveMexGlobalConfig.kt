package com.galvemex.android.h5container.config

import android.app.Application
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object GalveMexGlobalConfig {

    /**
     *  全局的application上下文对象，方便lib方便直接使用
     */
    @JvmField
    var context: Application? = null


    /**
     * UA内容 开发者请自行提供
     */
    @JvmStatic
    var uaExtra: String? = null

    /**
     *  uc core 配置
     *  @default false 默认不开启UC内核
     */
    var ucCore: Boolean = false

    /**
     * 开启uc core 的话，要给UC指定一个appkey和appsecret
     */
    @JvmStatic
    var ucsdkappkeySec: Array<String>? = null

    /**
     * 是否应用唯一标识，用于区分h5容器的正常链接和非正常链接的分类处理
     */
    @JvmStatic
    var appTag: String? = null

    /**
     * 默认的返回按钮icon的unicode编码 0xe8d7
     */
    @JvmStatic
    var iconfontBack: String = "e8d7"

    /**
     * 默认的分享按钮icon的unicode编码 0xe627
     */
    @JvmStatic
    var iconfontShare: String = "e627"

    /**
     * 是否显示调试功能，默认为true
     */
    @JvmStatic
    var enableDebug = true

    /**
     * H5容器是否拦截url链接的开关。默认为true
     * true: 拦截
     * false: 不拦截
     *
     */
    @JvmStatic
    var urlInterceptSwitch: Boolean = true
}
