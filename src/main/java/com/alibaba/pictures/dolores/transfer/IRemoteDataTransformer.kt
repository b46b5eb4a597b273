/*
 * The target type comes with each call rather than from BizResponse, and the answer may be null,
 * as StandardDataTransformer gives for a missing body or type.
 */
package com.alibaba.pictures.dolores.transfer

import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Turns a response body into a DoloresResponse whose data is of the request's response type.
 */
interface IRemoteDataTransformer<BizResponse> {
    fun transform(request: DoloresRequest<*>?, jsObject: JSONObject?, type: Type?): DoloresResponse<BizResponse>?
}
