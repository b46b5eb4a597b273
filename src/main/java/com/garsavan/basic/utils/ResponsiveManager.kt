/*
 * Lazily creates one shared ResponsiveLiveData on first access, with synchronized initialization.
 */
package com.garsavan.basic.utils

class ResponsiveManager {
    companion object {

        // 外部只能通过这个属性访问响应式模型
        val responsive by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ResponsiveLiveData()
        }
    }
}
