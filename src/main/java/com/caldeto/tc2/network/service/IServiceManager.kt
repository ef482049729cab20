/*
 * Declares a single Retrofit GET for the service version, returned as an unexecuted Call.
 */
package com.caldeto.tc2.network.service

import app.helper.BaseResponse
import retrofit2.Call
import retrofit2.http.GET

interface IServiceManager {

    @GET("api/v1/services/version")
    fun getServiceVersion(): Call<BaseResponse>
}
