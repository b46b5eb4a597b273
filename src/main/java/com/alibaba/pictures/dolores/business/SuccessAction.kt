package com.alibaba.pictures.dolores.business

/**
 * 成功回调(result)
 */
interface SuccessAction<BizResponse>
