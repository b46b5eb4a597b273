package com.alibaba.pictures.dolores.business

/**
 * 请求拦截事件(request)
 */
interface StartAction<BizResponse>
