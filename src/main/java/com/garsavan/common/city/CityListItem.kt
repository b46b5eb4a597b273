package com.garsavan.common.city

/**
 * 城市列表项，用于UI展示
 * @param hasLocation 是否已成功获取定位，用于控制定位状态显示
 */
data class CityListItem(
    val type: CityItemType?,
    val header: String?,
    val city: CityBean?,
    val hotCities: List<CityBean>?,
    val isSelected: Boolean = false,
    val hasLocation: Boolean = false,
)
