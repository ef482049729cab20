/*
 * Declares one Retrofit call that posts a set of supported device ids for a location. It returns
 * the raw response body, so the caller parses it.
 */
package com.caldeto.tc2.network.devices

import app.model.request.SupportedDeviceIds
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * A null body object makes Retrofit throw when the request is built, even though the parameter
 * type allows null.
 */
interface IDeviceApiManager {

    /* getting data from devices */
    @POST("api/v1/locations/{locationId}/devices")
    fun getLocationDevices(
        @Body supportedDeviceIds: SupportedDeviceIds?,
        @Path("locationId") loadingLocationId: Long): Call<ResponseBody>
}
