package com.garsavan.common.city

/**
 * 城市选择列表项类型
 */
enum class CityItemType {
    /**
     * 当前城市标题
     */
    CURRENT_CITY_HEADER,

    /**
     * 当前城市
     */
    CURRENT_CITY_ITEM,

    /**
     * 定位城市标题
     */
    LOCATION_CITY_HEADER,

    /**
     * 定位城市
     */
    LOCATION_CITY_ITEM,

    /**
     * 热门城市标题
     */
    HOT_CITY_HEADER,

    /**
     * 热门城市网格
     */
    HOT_CITY_GRID,

    /**
     * 字母表标题
     */
    ALPHABET_HEADER,

    /**
     * 字母表城市
     */
    ALPHABET_CITY_ITEM
}
