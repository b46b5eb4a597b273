/*
 * Keeps ViewTypeConfigCreator instances by nullable string key, in insertion order.
 */
package com.youku.arch.v3.adapter

/**
 * ViewTypeConfig创建管理类
 */
class ViewTypeConfigCreatorManager {

    val creators: MutableMap<String?, ViewTypeConfigCreator> = LinkedHashMap()

}
