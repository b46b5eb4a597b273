package com.garsavan.network

/**
 * 描述:协程失败异常
 */
class DoloresResponseFailException(val bizReturnCode: String?, val bizReturnMessage: String?) : Exception() {
}
