/*
 * Holds the config key, six mock exception type ids and their display names. MOCK_EXCEPTION_TYPE
 * and MOCK_EXCEPTION_NAME are parallel arrays: index i of one matches index i of the other. For
 * example, index 1 pairs "empty_data" with "data为空". UNCOMPLATEFUN collects three of the type ids.
 */
package com.cydevex.popcorn.constants;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String POPCORN_CONFIG = "popcorn_config";
    /**
     * 异常case对应的id
     */
    public static final String MOCK_EXCEPTION_TYPE_NORMAL = "normal";
    public static final String MOCK_EXCEPTION_TYPE_EMPTY_DATA = "empty_data";
    public static final String MOCK_EXCEPTION_TYPE_ERRORMSG = "ErrorMsg";
    public static final String MOCK_EXCEPTION_TYPE_NULL_STRING = "null_string";
    public static final String MOCK_EXCEPTION_TYPE_EMPTY_STRING = "empty_string";
    public static final String MOCK_EXCEPTION_TYPE_LOGOUT = "logout";

    /**
     * The order here must match MOCK_EXCEPTION_NAME entry for entry, because both arrays are
     * looked up by the same index.
     */
    public static String[] MOCK_EXCEPTION_TYPE = {
            MOCK_EXCEPTION_TYPE_NORMAL,
            MOCK_EXCEPTION_TYPE_EMPTY_DATA,
            MOCK_EXCEPTION_TYPE_ERRORMSG,
            MOCK_EXCEPTION_TYPE_NULL_STRING,
            MOCK_EXCEPTION_TYPE_EMPTY_STRING,
            MOCK_EXCEPTION_TYPE_LOGOUT
    };

    /**
     * A mutable static list, filled once by the static block below with the empty-string,
     * null-string and logout type ids.
     */
    public static List<String> UNCOMPLATEFUN = new ArrayList<>();
    static {
        UNCOMPLATEFUN.add(MOCK_EXCEPTION_TYPE_EMPTY_STRING);
        UNCOMPLATEFUN.add(MOCK_EXCEPTION_TYPE_NULL_STRING);
        UNCOMPLATEFUN.add(MOCK_EXCEPTION_TYPE_LOGOUT);
    }


    /**
     * 异常case对应的名称
     */
    public static final String MOCK_EXCEPTION_NAME_NORMAL = "正常";
    public static final String MOCK_EXCEPTION_NAME_EMPTY_DATA = "data为空";
    public static final String MOCK_EXCEPTION_NAME_ERRORMSG = "errormsg";
    public static final String MOCK_EXCEPTION_NAME_NULL_STRING = "null";
    public static final String MOCK_EXCEPTION_NAME_EMPTY_STRING = "空字符";
    public static final String MOCK_EXCEPTION_NAME_LOGOUT = "登录失效";

    /**
     * This array has the same length and order as MOCK_EXCEPTION_TYPE, so index 5 pairs "logout"
     * with "登录失效".
     */
    public static String[] MOCK_EXCEPTION_NAME = {
            MOCK_EXCEPTION_NAME_NORMAL,
            MOCK_EXCEPTION_NAME_EMPTY_DATA,
            MOCK_EXCEPTION_NAME_ERRORMSG,
            MOCK_EXCEPTION_NAME_NULL_STRING,
            MOCK_EXCEPTION_NAME_EMPTY_STRING,
            MOCK_EXCEPTION_NAME_LOGOUT
    };

}
