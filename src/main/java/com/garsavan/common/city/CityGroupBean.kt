/*
 * Groups a list of cities under one heading word; either field may be null.
 */
package com.garsavan.common.city

data class CityGroupBean(
    val fWord: String?,
    val cityList: List<CityBean>?
)
