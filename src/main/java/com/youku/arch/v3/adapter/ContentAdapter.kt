package com.youku.arch.v3.adapter

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

/**
 * 内容布局
 */
class ContentAdapter(layoutManager: VirtualLayoutManager) : DelegateAdapter(layoutManager)
