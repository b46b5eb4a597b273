/*
 * Each entry pairs a numeric code with a tag and a readable message. The tag equals the entry's
 * name except for success, and failure codes run from -1 down to -12 without gaps, so every code
 * is unique.
 */
package com.alibaba.pictures.dolores.response

/**
 * Outcome kinds of a request: code goes to DoloresResponse.httpCode, desc to errorCode and
 * localDes to errorMessage. Only RESULT_SUCCESS has a positive code.
 */
enum class BizResponseType(val code: Int, val desc: String, val localDes: String) {
    /**
     * 200 is the value to test for success, since every other entry is negative.
     */
    RESULT_SUCCESS(200, "SUCCESS", "Success"),
    RESULT_FAIL(-1, "RESULT_FAIL", "Request failed"),
    MTOP_INIT_ERROR(-2, "MTOP_INIT_ERROR", "Request not initialised"),
    MTOP_LIMIT_ERROR(-3, "MTOP_LIMIT_ERROR", "Too many requests, please try again later"),
    NET_WORK_ERROR(-4, "NET_WORK_ERROR", "Network unavailable"),
    REQUEST_TASK_CANCELED(-5, "REQUEST_TASK_CANCELED", "Request cancelled"),
    RESPONSE_NULL_ERROR(-6, "RESPONSE_NULL_ERROR", "Empty response"),
    RESULT_CODE_ILLEGAL_SIGN(-7, "RESULT_CODE_ILLEGAL_SIGN", "Illegal request signature"),
    RESULT_CODE_SESSION_EXPIRED(-8, "RESULT_CODE_SESSION_EXPIRED", "Session expired"),
    RESULT_CODE_FC_PROCESS(-9, "RESULT_CODE_FC_PROCESS", "Request under flow control"),
    /**
     * -10 is what StandardDataTransformer sets when conversion yields null data.
     */
    PARSE_ERROR(-10, "PARSE_ERROR", "Response could not be parsed"),
    PARSE_ERROR_MISS_TRANSFORM_TYPE(-11, "PARSE_ERROR_MISS_TRANSFORM_TYPE", "No response type for parsing"),
    PARSE_ERROR_MISS_TRANSFORMER(-12, "PARSE_ERROR_MISS_TRANSFORMER", "No data transformer")
}
