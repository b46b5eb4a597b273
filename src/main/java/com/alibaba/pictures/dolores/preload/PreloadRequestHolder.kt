package com.alibaba.pictures.dolores.preload

import com.alibaba.pictures.dolores.DoloresKernel
import com.alibaba.pictures.dolores.business.AsyncResult
import com.alibaba.pictures.dolores.response.DoloresResponse

class PreloadRequestHolder<T> {

    var bindKernel: DoloresKernel<*>? = null

    var asyncResult: AsyncResult<T>? = null

    /**
     * Stay 0 until set; the other fields start null.
     */
    var startTime: Long = 0

    /** Epoch millis after which a finished preload is no longer used. */
    var expireTime: Long = 0

    var state: PreloadState? = null

    var cacheData: Any? = null

    var response: DoloresResponse<T>? = null
}
