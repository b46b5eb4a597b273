package com.youku.arch.v3.adapter

/**
 * ViewType配置生成类
 */
interface ViewTypeConfigCreator {
}
