/*
 * Response shape carrying a nullable hot-city list and nullable grouped city lists.
 */
package com.garsavan.common.city

data class CityListResponseBean(
    val hotCityList: List<CityBean>?,
    val cityList: List<CityGroupBean>?
)
