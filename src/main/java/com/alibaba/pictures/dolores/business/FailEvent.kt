/*
 * Failure event holding the DoloresResponse until AsyncResult receives a fail callback.
 */
package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

class FailEvent<BizResponse>(event: DoloresResponse<BizResponse>) :
    CallBackEvent<DoloresResponse<BizResponse>, BizResponse>(event)
