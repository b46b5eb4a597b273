/*
 * Reports the row count as the size of items, or zero when items is null.
 */
package com.youku.arch.v3.adapter

/**
 * 线性布局adapter
 */
class ListDefaultAdapter : VDefaultAdapter() {
    override fun getItemCount() = items?.size ?: 0
}
