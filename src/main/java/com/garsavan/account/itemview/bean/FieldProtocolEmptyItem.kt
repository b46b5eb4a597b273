package com.garsavan.account.itemview.bean

/**
 * 协议空白元素
 */
class FieldProtocolEmptyItem : BaseField()
