/*
 * One city: a string-to-string area map plus its Region, both nullable.
 */
package com.garsavan.account.repo.response.register

import androidx.annotation.Keep
import com.garsavan.account.itemview.bean.Region

@Keep
data class City(val areaMap: Map<String, String>?, val region: Region?)
