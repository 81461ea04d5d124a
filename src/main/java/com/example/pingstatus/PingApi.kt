/*
 * Models the status endpoint's JSON reply and exposes one shared Retrofit client that fetches and
 * decodes it with Gson.
 */
package com.example.pingstatus

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

data class ServerResult(val host: String, val status: String, val latency: Int?)

data class IpInfo(val ip: String, val org: String)

data class PingStatusResponse(val results: List<ServerResult>, val ipInfo: IpInfo?)

interface PingApi {
    @GET("status")
    suspend fun getPingStatus(): PingStatusResponse
}

object RetrofitClient {
    /**
     * Built once, on first access of the object; the relative path status is resolved against this
     * base URL.
     */
    val api = Retrofit.Builder()
        .baseUrl("http://localhost:8080/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PingApi::class.java)
}
