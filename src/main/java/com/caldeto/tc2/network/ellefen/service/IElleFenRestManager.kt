package com.caldeto.tc2.network.ellefen.service

import app.wifi.model.LockInfoData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The lock list of a location that the Wi-Fi doorbell settings offer for linking.
 */
interface IElleFenRestManager {

    @GET("api/v1/locations/{locationId}/locks")
    fun getLocks(
        @Path("locationId") locationId: Long,
        @Query("startIndex") startIndex: Int,
        @Query("endIndex") endIndex: Int,
        @Query("additionalInput") additionalInput: String
    ): Call<LockInfoData?>
}
