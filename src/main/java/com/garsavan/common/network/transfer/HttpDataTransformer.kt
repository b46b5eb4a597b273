/*
 * Turns a response JSON object made of code, msg and data into a DoloresResponse of the requested
 * type. The code string becomes httpCode, with 200 mapped to the success code, and msg fills
 * errorMessage. Object or array data goes through the shared JSON converter, while primitive data
 * is stored as it is. Any exception, or a non-empty object or array that the converter turns into
 * null, marks the response as a parse error with a localized message. A null JSON object or type
 * yields an empty response with nothing set.
 */
package com.garsavan.common.network.transfer

import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.convert.IJSONConverter
import com.alibaba.pictures.dolores.log.logDebug
import com.alibaba.pictures.dolores.log.logError
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.BizResponseType
import com.alibaba.pictures.dolores.response.DoloresResponse
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.garsavan.basic.language.getTextByResId
import com.garsavan.resource.R
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

class HttpDataTransformer<BizResponse> : IRemoteDataTransformer<BizResponse> {

    /**
     * 将网络返回的json转为DoloresResponse<BizResponse>
     */
    override fun transform(
        request: DoloresRequest<*>?, jsObject: JSONObject?, type: Type?
    ): DoloresResponse<BizResponse> {
        val bizResponse = DoloresResponse<BizResponse>()
        if (jsObject != null && type != null) {
            val beginTime = System.currentTimeMillis()
            try {
                // 业务返回值
                val code = jsObject.optString("code", "")
                // A missing or non-numeric code, such as "abc" or the empty default, becomes -1
                // and so is never success; "200" maps to RESULT_SUCCESS.code and any other number,
                // such as 401, is kept.
                val bizReturnCode = code.toIntOrNull() ?: -1
                bizResponse.httpCode =
                    if (bizReturnCode == 200) BizResponseType.RESULT_SUCCESS.code else bizReturnCode
                val bizReturnMessage = jsObject.optString("msg", "")
                jsObject.optString("msgKey", "")
                var bizReturnData = jsObject.opt("data")
                bizResponse.errorMessage = bizReturnMessage

                // set return data
                bizResponse.data = when {
                    // 数据解析
                    bizReturnData is JSONArray || bizReturnData is JSONObject -> {
                        val returnDataJson = bizReturnData.toString()
                        val converter: IJSONConverter =
                            DoloresBusiness.jsonConverter ?: FastJsonConverter.instance
                        val parsedData: BizResponse? = converter.fromJson(returnDataJson, type)
                        // Only a null result from non-empty text counts as failure, and the
                        // parse-error fields then overwrite the server code and message.
                        if (parsedData == null && returnDataJson.isNotEmpty()) {
                            bizResponse.httpCode = BizResponseType.PARSE_ERROR.code
                            bizResponse.errorCode = R.string.mz_data_parse_fail.getTextByResId()
                            bizResponse.errorMessage = BizResponseType.PARSE_ERROR.localDes
                        }
                        parsedData
                    }
                    // 数据是空的
                    bizReturnData == JSONObject.NULL -> {
                        bizResponse.httpCode = bizReturnCode
                        if (bizReturnMessage != null && bizReturnMessage.isNotEmpty()) {
                            bizResponse.errorMessage = bizReturnMessage
                        }
                        null
                    }
                    // opt returns null when the data key is missing; data stays null while the
                    // code and message are kept.
                    bizReturnData == null -> {
                        null
                    }
                    // 数据是基础类型的
                    else -> {
                        // BizResponse is erased at runtime, so this cast cannot fail and a string,
                        // number or boolean is stored as it is.
                        bizReturnData as? BizResponse
                    }
                }

            } catch (e: Exception) {
                // Clears any data set before the failure so that data never appears next to the
                // parse-error code.
                bizResponse.data = null
                bizResponse.httpCode = BizResponseType.PARSE_ERROR.code
                bizResponse.errorCode = R.string.mz_data_parse_fail.getTextByResId()
                bizResponse.errorMessage = BizResponseType.PARSE_ERROR.localDes
                logError("HTKDataTransformer", "parse biz response error (${e.message})")
            }
            logDebug(
                "HTKDataTransformer",
                "bizReturnCode=${bizResponse.httpCode},bizReturnMessage=${bizResponse.errorMessage}"
            )
            // The measured time covers the parsing and the debug log above.
            val endTime = System.currentTimeMillis()
            logDebug("HTKDataTransformer", "transform:耗时=${endTime - beginTime}")
        }
        return bizResponse
    }
}
