package com.garsavan.account.itemview.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 协议元素
 * 用于 显示其中一个协议
 */
@Parcelize
data class FieldProtocolItem(
    val index: Int,
    val protocolId: String?,              // 协议ID
    val protocolType: String?,            // 协议类型
    val protocolDesc: String?,            // 协议描述
    val protocolContent: String?,         // 协议内容
    val isMustAgree: Boolean,             // 是否必选
    val isChecked: Boolean,               // 是否选中
    val isShowEndLabel: Boolean,          // 是否显示结尾标签
    val protocolList: List<FieldProtocolItem>? // 协议列表
) : BaseField(), Parcelable
