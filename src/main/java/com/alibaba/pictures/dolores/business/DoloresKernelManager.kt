package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.DoloresKernel

/**
 * Dolores请求管理器
 */
object DoloresKernelManager {
    /**
     * 默认请求模式
     */
    var defaultKind = 0

    /**
     * 缓存
     */
    private var kernelQueue = LinkedHashMap<Int, DoloresKernel<*>>(10)
}
