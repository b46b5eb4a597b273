/*
 * Carries a parentId, which may be null, for the api/region/getRegionByProvinceId path,
 * parameterized with CityInfoBean.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.response.register.CityInfoBean
import com.garsavan.network.DoloresBasicRequest

/**
 * 城市列表
 */
class CityListRequest(
    val parentId: String?
) : DoloresBasicRequest<CityInfoBean>() {
    override val apiPath: String
        get() = "api/region/getRegionByProvinceId"
}
