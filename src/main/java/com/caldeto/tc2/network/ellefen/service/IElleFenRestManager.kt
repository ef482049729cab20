package com.caldeto.tc2.network.ellefen.service

import app.helper.BaseResponse
import app.wifi.model.DoorBellListData
import app.wifi.model.LockInfoData
import app.wifi.model.WifiListResponse
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings
import com.caldeto.tc2.video.model.camera.DoorBell
import models.DoorBellEnrollmentData
import requests.SensorRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Wi-Fi doorbell calls of the partner-doorbell dispatcher (app.doorbell.tasks.RequestRouter):
 * the lock list of a location that the doorbell settings offer for linking, the doorbells of a
 * partner account, a doorbell's enrollment with its partition and lock, its details, its settings
 * (read and saved), its removal, and, on its set-up access point, the networks it sees and the
 * network it is to join. The code names no paths for these but the lock list's; the others are defined here.
 */
interface IElleFenRestManager {

    @GET("api/v1/locations/{locationId}/locks")
    fun getLocks(
        @Path("locationId") locationId: Long,
        @Query("startIndex") startIndex: Int,
        @Query("endIndex") endIndex: Int,
        @Query("additionalInput") additionalInput: String
    ): Call<LockInfoData?>

    @GET("api/v1/locations/{locationId}/doorbells/{deviceId}")
    fun getDoorbellDetails(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long
    ): Call<DoorBell?>

    @GET("api/v1/doorbells/{partnerDeviceId}/settings")
    fun getDoorbellSettings(@Path("partnerDeviceId") partnerDeviceId: String): Call<ElleFenSettings?>

    @PUT("api/v1/doorbells/{partnerDeviceId}/settings")
    fun saveDoorbellSettings(
        @Path("partnerDeviceId") partnerDeviceId: String,
        @Body settings: ElleFenSettings
    ): Call<BaseResponse?>

    @DELETE("api/v1/locations/{locationId}/doorbells/{partnerDeviceId}")
    fun deleteDoorbell(
        @Path("locationId") locationId: Long,
        @Path("partnerDeviceId") partnerDeviceId: String
    ): Call<BaseResponse?>

    /** The scan of the doorbell's own access point, on the local client (RetrofitClients.local). */
    @GET("ap/scan")
    fun getWifiList(): Call<WifiListResponse?>

    /** The doorbells of the partner account that the access token opens. */
    @GET("api/v1/doorbells/partner")
    fun getPartnerDoorbells(@Header("Authorization") accessToken: String?): Call<DoorBellListData?>

    /** Enrolls the doorbell at the location, or changes its partition and lock. */
    @POST("api/v1/locations/{locationId}/doorbells")
    fun enrollDoorbell(
        @Header("Authorization") accessToken: String?,
        @Path("locationId") locationId: Long,
        @Body enrollmentData: DoorBellEnrollmentData?
    ): Call<BaseResponse?>

    /** The network the doorbell in set-up mode is to join, on the local client. */
    @POST("ap/wifi")
    fun postWifiSettings(@Body settings: SensorRequest): Call<BaseResponse?>
}
