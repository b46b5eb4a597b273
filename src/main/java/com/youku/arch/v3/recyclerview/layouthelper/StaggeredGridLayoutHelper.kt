package com.youku.arch.v3.recyclerview.layouthelper

/**
 * Staggered layout of a component's items in [span] lanes.
 */
class StaggeredGridLayoutHelper(span: Int) : com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper(span)
