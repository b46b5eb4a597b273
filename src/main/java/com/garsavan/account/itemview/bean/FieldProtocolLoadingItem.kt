package com.garsavan.account.itemview.bean

/**
 * 协议加载元素
 */
class FieldProtocolLoadingItem : BaseField()
