/*
 * Holds the chosen province, city and area regions plus one callback for each level, and reset
 * returns the same instance unchanged.
 */
package com.garsavan.account.itemview.bean

import androidx.annotation.Keep

@Keep
data class FieldProvinceCityItem(
    var province: Region? = null,
    var city: Region? = null,
    var area: Region? = null,
    val onProvinceClick: (FieldProvinceCityItem) -> Unit,
    val onCityClick: (FieldProvinceCityItem) -> Unit,
    val onDistrictClick: (FieldProvinceCityItem) -> Unit
) : BaseField() {

    fun reset(): FieldProvinceCityItem {
        return this
    }
}
