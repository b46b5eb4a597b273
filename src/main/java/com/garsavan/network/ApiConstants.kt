package com.garsavan.network

/**
 * API和参数常量
 */
class ApiConstants {
    /**
     * API常量汇总
     */
    class Api {

    }

    /**
     * 参数常量汇总
     */
    class Param {

    }

}
