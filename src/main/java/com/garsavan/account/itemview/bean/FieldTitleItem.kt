/*
 * Holds one title string for a field entry, and bases equality, hashing and text form only on that
 * title.
 */
package com.garsavan.account.itemview.bean

class FieldTitleItem : BaseField() {

    var title: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldTitleItem) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // A null title hashes to 0 through Kotlin's nullable hashCode extension, so two items with
        // null titles stay equal and share a hash.
        return title.hashCode()
    }

    override fun toString(): String {
        return "FieldTitleItem(title=$title)"
    }

}
