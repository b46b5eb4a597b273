package com.alibaba.pictures.dolores.business

import anetwork.channel.Response
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.response.DoloresResponse

interface ISignRequestInterceptor {


    /**
     * Returns header names mapped to values, built from the API name, version and body.
     */
    fun createSignHeaders(
        zcealAPI: String,
        version: String,
        body: String,
    ): HashMap<String, String>

    fun onSignResponse(
        doloresResponse: DoloresResponse<*>,
    )

    /**
     * The Boolean is returned to the caller; failCallBack may be null.
     */
    fun handleSignResult(
        doloresKernel: DoloresKernel,
        failCallBack: ((Any?) -> Unit)?,
        zcealResponse: Response?,
    ): Boolean
}
