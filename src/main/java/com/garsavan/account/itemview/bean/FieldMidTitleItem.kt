package com.garsavan.account.itemview.bean

/**
 * 中间标题元素
 */
data class FieldMidTitleItem(var title: String? = null) : BaseField()
