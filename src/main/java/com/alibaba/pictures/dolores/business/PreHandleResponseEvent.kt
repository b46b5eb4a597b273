/*
 * Final event with a null payload; its protected constructor cannot be called from outside the
 * class.
 */
package com.alibaba.pictures.dolores.business

@Suppress("unused")
class PreHandleResponseEvent<BizResponse> protected constructor() : CallBackEvent<Any?, BizResponse>(null)
