package com.garsavan.common.build

interface BuildTypeService {
    fun getBuildType(): String
    fun isDebug(): Boolean

    /**
     * 判断是否为正式环境（release）
     *
     * @return true 表示 release 环境，false 表示非 release 环境
     */
    fun isReleaseBuild(): Boolean

    /**
     * Empty companion lets callers attach extension functions to BuildTypeService itself.
     */
    companion object
}
