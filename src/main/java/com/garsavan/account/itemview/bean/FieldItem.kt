/*
 * Field entry with no data of its own and an empty companion object.
 */
package com.garsavan.account.itemview.bean

class FieldItem : BaseField() {

    companion object
}
