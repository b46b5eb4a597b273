package com.alibaba.pictures.dolores.business

/**
 * 成功回调
 */
class SuccessEvent<BizResponse>(msg: Any?) : CallBackEvent<BizResponse, BizResponse>(msg)
