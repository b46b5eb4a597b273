/*
 * Serializable holder of a RuleItem list plus a switchOn flag that defaults to false.
 */
package com.garsavan.common.nav.interceptor.bean

import java.io.Serializable

data class UrlToSchemaBean(
    val switchOn: Boolean? = false,
    val ruleList: List<RuleItem>? = null
): Serializable
