/*
 * One agreement entry whose optional agreementList nests more ProtocolBean entries, defaulting to
 * null.
 */
package com.garsavan.account.repo.response.register

import androidx.annotation.Keep

@Keep
data class ProtocolBean(
    val protocolId:String?,
    val type:String?,
    val checked:String?,
    val agreementDesc:String?,
    val agreementDetail:String?,
    val agreementList:List<ProtocolBean>? = null
)
