package com.garsavan.common.nav.interceptor.bean

import java.io.Serializable

// 对应路由从inUrl 到outActionHkt的规则
data class RuleItem(
    val inUrl: String? = null,
    val outActionHkt: String? = null,
    val paramsRule: List<ParamsRule>? = null
): Serializable
