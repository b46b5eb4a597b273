/*
 * Builds the HKTRetrofitService proxy against the DoloresBasicRequest host, with Gson converting
 * response bodies.
 */
package com.garsavan.common.network.retrofit

import com.google.gson.Gson
import com.garsavan.network.DoloresBasicRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    lateinit var okHttpClient: OkHttpClient

    fun createHktService(): Any {
        // Each call replaces the shared client, and reading okHttpClient before the first call
        // throws.
        okHttpClient = OkHttpClient.Builder().build()

        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(DoloresBasicRequest.getApiHost())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        // Typed as Any, so callers must cast the result to HKTRetrofitService.
        return retrofit.create(HKTRetrofitService::class.java)
    }

}
