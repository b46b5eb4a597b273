/*
 * Holds one registration form field's display, edit and required settings from a response; every
 * property is nullable, so each read must handle null.
 */
package com.garsavan.account.repo.response.register

import androidx.annotation.Keep

@Keep
data class RegisterFieldBean(
    val allowEdit: Int?,
    val bShow: Int?,
    val cMustFill: Int?,
    val cShow: Int?,
    val customerFieldId: String?,
    val customerFieldName: String?,
    val customerFieldSetId: String?,
    val dataState: Int?,
    val filedProtocolKey: String?,
    val mustFill: Int?,
    val ptnrId: String?,
    val tenantId: String?
)
