/*
 * Base event holding one nullable payload until AsyncResult gets a matching callback.
 */
package com.alibaba.pictures.dolores.business

@Suppress("UNCHECKED_CAST")
open class CallBackEvent <EventData, BizResponse>(val data:EventData?)
