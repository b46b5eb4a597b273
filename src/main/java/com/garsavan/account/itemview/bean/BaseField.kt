package com.garsavan.account.itemview.bean

/**
 * Base of the register form's row items (title, input, protocol, region rows).
 */
abstract class BaseField
