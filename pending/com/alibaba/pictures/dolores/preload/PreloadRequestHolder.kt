package com.alibaba.pictures.dolores.preload

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.response.DoloresResponse

class PreloadRequestHolder<T> {

    var kernel: DoloresKernel? = null

    var asyncResult: AsyncResult? = null

    /**
     * Stays 0 until set; the other fields start null.
     */
    var startTime: Long = 0

    var state: PreloadState? = null

    var data: Any? = null

    var response: DoloresResponse<*>? = null
}
