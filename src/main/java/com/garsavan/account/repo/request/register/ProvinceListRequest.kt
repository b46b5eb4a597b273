/*
 * Points at api/region/loadReceiveBasicInfo with private service and channel tokens that both
 * default to "1" when a caller omits them.
 */
package com.garsavan.account.repo.request.register

import com.garsavan.account.repo.response.register.ProvinceInfoBean
import com.garsavan.network.DoloresBasicRequest

/**
 * 省份列表
 *
 */
class ProvinceListRequest(
    private val serviceToken: String = "1",
    private val channelToken: String = "1"
) : DoloresBasicRequest<ProvinceInfoBean>() {

    override val apiPath: String
        get() = "api/region/loadReceiveBasicInfo"
}
