package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.request.DoloresRequest

/**
 * 请求拦截事件
 */
class StartEvent<BizResponse>(msg: Any?) : CallBackEvent<DoloresRequest<BizResponse>, BizResponse>(msg)
