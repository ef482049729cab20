/*
 * Declares the Retrofit calls that change a user's data-sharing flags. All three POST to the same
 * user path and send their values as query parameters, so they differ only in which keys the
 * caller puts in the map.
 */
package com.caldeto.tc2.network.datausage

import app.helper.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Only the first method allows null map values, and Retrofit rejects a query map that holds a null
 * value when the request is built, so callers must leave such keys out.
 */
interface IDataUsageApiService {
    /*update data consent status*/
    @POST("api/v1/account/users/{userId}")
    fun updateDataConsentFlagsStatus(@Path("userId") userId: Long, @QueryMap params: Map<String, Int?>): Call<BaseResponse?>?

    /*update localytics enabled status*/
    @POST("api/v1/account/users/{userId}")
    fun updateLocalyticsEnabledStatus(@Path("userId") userId: Long, @QueryMap params: Map<String, Int>): Call<BaseResponse?>?

    /*update app store crash logs enabled status*/
    @POST("api/v1/account/users/{userId}")
    fun updateAppStoreCrashLogsEnabledStatus(@Path("userId") userId: Long, @QueryMap params: Map<String, Int>): Call<BaseResponse?>?
}
