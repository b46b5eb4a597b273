package com.garsavan.account.itemview.bean

/**
 * 底部元素 占位符
 */
class FieldBottomBean : BaseField()
