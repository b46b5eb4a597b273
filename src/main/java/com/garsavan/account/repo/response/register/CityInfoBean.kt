/*
 * A nullable City list paired with a nullable Region.
 */
package com.garsavan.account.repo.response.register

import androidx.annotation.Keep
import com.garsavan.account.itemview.bean.Region

@Keep
data class CityInfoBean(val cityList: List<City>?, val region: Region?)
