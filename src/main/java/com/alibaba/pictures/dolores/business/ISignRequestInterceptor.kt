package com.alibaba.pictures.dolores.business

import anetwork.channel.Response
import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.response.DoloresResponse

interface ISignRequestInterceptor {


    /**
     * Returns header names mapped to values, built from the request URL, method and body.
     */
    fun sign(
        apiName: String,
        method: String,
        params: String,
    ): Map<String, String?>?

    /**
     * Told of a request that failed before any HTTP response (e.g. to localise its message).
     */
    fun onError(
        doloresResponse: DoloresResponse<*>,
    )

    /**
     * The Boolean is returned to the caller: true when the response is under flow control.
     * limitReqAction records until when (epoch millis) the request's path is blocked.
     */
    fun checkResponse(
        doloresKernel: DoloresKernel<*>,
        limitReqAction: (Long) -> Unit,
        zcealResponse: Response,
    ): Boolean
}
