package com.youku.arch.v3.recyclerview.layouthelper

import com.alibaba.android.vlayout.layout.GridLayoutHelper

/**
 * Grid layout of a component's items in [span] columns.
 */
class GridFixAutoStatLayoutHelper(span: Int) : GridLayoutHelper(span)
