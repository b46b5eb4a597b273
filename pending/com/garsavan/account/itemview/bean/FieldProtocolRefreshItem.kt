package com.garsavan.account.itemview.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FieldProtocolRefreshItem(
    var text: String? = null,
    var isLoading: Boolean = false
) : BaseField(), Parcelable {

    companion object
}
