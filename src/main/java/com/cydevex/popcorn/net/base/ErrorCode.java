/*
 * Numeric result codes, each paired with a message string. PopcornRequestListener uses the codes
 * as Handler message `what` values and hands the paired string to its typed onFailure; 200 marks
 * success, and 900 to 904 mark the failure kinds.
 */
package com.cydevex.popcorn.net.base;

public class ErrorCode {
    public static final int ERROR_CODE_REQUEST_SUCCESS = 200;

    public static final String ERROR_MSG_REQUEST_SUCCESS = "调用成功";

    public static final int ERROR_CODE_REQUEST_FAILURE = 901;

    public static final String ERROR_MSG_REQUEST_FAILURE = "请求失败";

    public static final int ERROR_CODE_NOT_FIND_URL = 900;

    public static final String ERROR_MSG_NOT_FIND_URL = "缺少请求Url";

    public static final int ERROR_CODE_RESPONSE_EXCEPTION = 902;

    public static final String ERROR_MSG_RESPONSE_EXCEPTION = "服务异常";

    public static final int ERROR_CODE_REQUEST_EXCEPTION = 903;

    public static final String ERROR_MSG_REQUEST_EXCEPTION = "请求异常";

    public static final int ERROR_CODE_REQUEST_PARAMS_EXCEPTION = 904;

    public static final String ERROR_MSG_REQUEST_PARAMS_EXCEPTION = "请求参数异常";

}
