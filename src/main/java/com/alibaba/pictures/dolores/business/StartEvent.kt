package com.alibaba.pictures.dolores.business

import com.alibaba.pictures.dolores.request.DoloresRequest

/**
 * 请求拦截事件
 */
class StartEvent<BizResponse>(msg: DoloresRequest<*>?) : CallBackEvent<DoloresRequest<*>, BizResponse>(msg)
