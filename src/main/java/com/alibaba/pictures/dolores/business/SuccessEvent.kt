package com.alibaba.pictures.dolores.business

/**
 * 成功回调
 */
class SuccessEvent<BizResponse>(msg: Any?) : CallBackEvent<Any, BizResponse>(msg)
