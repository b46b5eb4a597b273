/*
 * Event holding a raw response payload until AsyncResult finds a receive callback.
 */
package com.alibaba.pictures.dolores.business

class ReceiveOriResponseEvent<BizResponse>(data: Any?) : CallBackEvent<Any?, BizResponse>(data)
