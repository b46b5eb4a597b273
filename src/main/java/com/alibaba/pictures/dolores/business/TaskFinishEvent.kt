package com.alibaba.pictures.dolores.business

/**
 * 任务完成
 */
class TaskFinishEvent<BizResponse> protected constructor(): CallBackEvent<Any, BizResponse>(null)
