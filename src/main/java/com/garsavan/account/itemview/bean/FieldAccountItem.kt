/*
 * Immutable field entry that holds an email string and a phone string.
 */
package com.garsavan.account.itemview.bean

import androidx.annotation.Keep

@Keep
data class FieldAccountItem(
    val email: String,
    val phone: String
) : BaseField()
