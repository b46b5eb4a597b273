/*
 * Retrofit endpoint that suspends until the server time arrives as a Double.
 */
package com.garsavan.common.network.retrofit

import retrofit2.http.GET

interface HKTRetrofitService {
    @GET("system/time")
    suspend fun getServerTime(): Double
}
