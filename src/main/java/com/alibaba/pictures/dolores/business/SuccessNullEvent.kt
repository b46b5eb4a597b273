package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.response.DoloresResponse

/**
 * 包含null值的成功回调
 */
class SuccessNullEvent<BizResponse>(msg: DoloresResponse<*>?) : CallBackEvent<DoloresResponse<*>, BizResponse>(msg)
