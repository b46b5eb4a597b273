package com.alibaba.pictures.dolores.business

/**
 * 成功回调(response)
 */
interface SuccessNullAction<BizResponse>
