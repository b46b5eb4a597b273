/*
 * Ends in one of three ways: null without a body or type, success with no data when data is
 * absent, or converted data marked success or PARSE_ERROR.
 */
package com.alibaba.pictures.dolores.transfer

import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Reads the "data" member of the body as the response type, with DoloresBusiness.jsonConverter
 * (fastjson when none is set). The first "ret" entry, if any, becomes retCode.
 */
class StandardDataTransformer<BizResponse> : IRemoteDataTransformer<BizResponse> {
    override fun transform(request: DoloresRequest<*>?, jsObject: JSONObject?, type: Type?): DoloresResponse<BizResponse>? {
        if (jsObject == null || type == null) return null
        val response = DoloresResponse<BizResponse>()
        jsObject.optJSONArray("ret")?.optString(0)?.let { response.retCode = it }
        val data = jsObject.opt("data")
        // A JSON null member comes back as JSONObject.NULL, not Kotlin null, so both are checked;
        // either counts as success with data left null.
        if (data == null || data == JSONObject.NULL) {
            response.httpCode = BizResponseType.RESULT_SUCCESS.code
            return response
        }
        // Looked up on every call, so a jsonConverter set later takes effect at once.
        val converter = DoloresBusiness.jsonConverter ?: FastJsonConverter.instance
        response.data = converter.fromJson<Any>(data.toString(), type)
        response.httpCode = if (response.data == null) BizResponseType.PARSE_ERROR.code else BizResponseType.RESULT_SUCCESS.code
        return response
    }
}
