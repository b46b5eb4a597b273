/*
 * Serializable rule mapping a parameter's inKey to outKey; isRequired defaults to false.
 */
package com.garsavan.common.nav.interceptor.bean

import java.io.Serializable

data class ParamsRule(
    val inKey: String? = null,
    val outKey: String? = null,
    val isRequired: Boolean? = false
): Serializable
