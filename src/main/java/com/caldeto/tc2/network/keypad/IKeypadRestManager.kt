/*
 * Declares the Retrofit calls for a security keypad on a device. One posts a key as the request
 * body, and the other reads the device console display for a location and device.
 */
package com.caldeto.tc2.network.keypad

import com.caldeto.tc2.home.data.model.response.EmptyStatusResponse
import request.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IKeypadRestManager {
    @POST("api/v1/locations/{LocationId}/devices/{DeviceId}/security/key")
    fun SendKey(@Path("LocationId") LocationId: Int,
                @Path("DeviceId") DeviceId: Int,
                 @Body KeyChar: String?): Call<EmptyStatusResponse?>

    /**
     * Retrofit rejects a null id in either path value before the request is sent.
     */
    @GET("api/v1/locations/{LocationId}/devices/{DeviceId}/readconsole")
    fun ReadConsoleDisplay(
        @Path("LocationId") LocationId: Long?,
        @Path("DeviceId") DeviceId: Long?
    ): Call<ApiResponse?>
}
