/*
 * Declares the Retrofit calls for a location's cameras and video. They cover camera status and
 * lists, event metadata and clip URLs, camera control (triggers, presets, pan-tilt moves,
 * firmware), video PIR configuration, and partner camera recording, streaming and settings. Many
 * ids are nullable, but Retrofit throws when the request is built if any @Path or @Body value is
 * null, while a null @Query value is simply left out of the URL. Clip deletion uses @HTTP with
 * DELETE because Retrofit's plain @DELETE does not allow a request body.
 */
package com.caldeto.tc2.network.ipvideo

import app.camera.model.ClipsDeleteResponse
import app.events3.EventClassResponse
import app.helper.BaseResponse
import app.model.request.PtzMoveRequest
import app.request6.EventDeleteRequest
import camera.response.AccountAllCamerasResponse
import camera.response.CameraStatusWrapper
import camera.response.DeviceInfoResponse
import camera.response.EdiMaxLiveStreamResponse
import com.caldeto.tc2.core.data.model.response.video.GetPartnerVideoURLResult
import com.caldeto.tc2.core.data.model.response.video.VideoEventUrlRestResponse
import com.caldeto.tc2.core.data.model.response.video.VideoUrlRestResponse
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Some methods return nullable Calls and others non-null ones, so callers must check each
 * signature. The device-list call is typed Any?, so the converter decides the shape of its result.
 */
interface IVideoRestManager {
    /**
     * Not passing a location id makes the request fail before it is sent, since the id is a path
     * segment.
     */
    @GET("api/v1/locations/{locationId}/cameraStatus")
    fun getCameraStatus(@Path("locationId") locationId: Long?): Call<CameraStatusWrapper?>?

    /* getting camera list for the particular location */
    @GET("api/v1/locations/{locationId}/GetLocationAllCameraListEx")
    fun getAllCameraLocationList(@Path("locationId") locationId: Long): Call<AccountAllCamerasResponse?>?

    /* get events video records */
    @GET("api/v1/eventMetaDataV2/locations/{locationId}")
    fun getEventMetaData(
        @Path("locationId") locationId: Long?,
        @Query(value = "additionalInput") additionalFlag: String?
    ): Call<EventClassResponse?>?

    /* Video Config and Control */   /* get video url */
    @GET("api/v1/locations/{locationId}/events/{eventId}/url/video")
    fun getVideoEventURL(
        @Path("locationId") locationId: Long?,
        @Path("eventId") eventId: Long,
        @Query("filterClass") eventClass: String?
    ): Call<VideoEventUrlRestResponse?>

    /* post trigger video */
    @POST("api/v1/videoConfig/{MAC}/device/{deviceId}/trigger")
    fun postTriggerVideo(
        @Path("MAC") macAddress: String,
        @Path("deviceId") deviceId: Long
    ): Call<BaseResponse?>?

    /* store video preset */
    @POST("api/v1/videoConfig/{MAC}/StorePreset/{presetSlot}")
    fun storePreset(
        @Path("MAC") macAddress: String,
        @Path("presetSlot") presetSlot: Int
    ): Call<BaseResponse?>

    /* go to present */
    @POST("api/v1/videoConfig/{MAC}/Preset/{PresetSlot}")
    fun goToPresent(
        @Path("MAC") macAddress: String,
        @Path("PresetSlot") presetSlot: Int
    ): Call<BaseResponse?>

    /* move Camera */
    @POST("api/v1/videoConfig/moveCamera")
    fun moveCamera(@Body cameraInfo: PtzMoveRequest?): Call<BaseResponse?>

    /* update firmware */
    @POST("api/v1/videoConfig/{MAC}/firmware/firmwareVersion/{firmwareVersionNumber}")
    fun updateFirmware(
        @Path("MAC") macAddress: String,
        @Path("firmwareVersionNumber") updateFirmwareNumber: Int
    ): Call<BaseResponse?>

    /* get video url from video pir */
    @GET("api/v1/videopir/eventRecord/event/{eventRecordId}/additional/{additionalInfo}")
    fun getVideoPirEventRecord(
        @Path("eventRecordId") eventId: Long?,
        @Path("additionalInfo") additionalFlag: String
    ): Call<VideoUrlRestResponse?>?

    /* update device set rpir settings configuration */
    @POST("api/v1/videopir/updateConfig")
    fun updateVideoPIRConfiguration(@Body videoPIRConfigurationResult: DeviceInfoResponse): Call<BaseResponse?>

    /* get device set rpir settings configuration*/
    @GET("api/v1/videopir/getConfig/device/{deviceId}/additional/{additionalInfo}")
    fun getVideoPIRConfiguration(
        @Path("deviceId") deviceId: Long?,
        @Path("additionalInfo") additionalFlag: String?
    ): Call<AIOSettingsData?>

    /**
     * The serial number is inserted as its own path segment, and Retrofit URL-encodes it, so a
     * slash inside it does not create an extra segment. The partner id is an Int here, while the
     * settings PUT below takes a Long.
     */
    @POST("api/v1/locations/{locationId}/partner/{partnerId}/{partnerCameraSerialNumber}/RecordCamera")
    fun recordPartnerCameraVideo(
        @Path("locationId") locationId: Long?,
        @Path("partnerId") partnerId: Int?,
        @Path("partnerCameraSerialNumber") partnerCameraSerialNumber: String?
    ): Call<BaseResponse?>

    /**
     * The event id is a non-null Long while the location id is nullable, so only the location id
     * can fail the request at build time. The result is a partner video URL from the doorbell
     * route.
     */
    @GET("api/v1/locations/{locationId}/doorbell/videoUrl/{deviceEventId}")
    fun getPartnerCameraVideoUrl(
        @Path("locationId") locationId: Long?,
        @Path("deviceEventId") eventRecordId: Long
    ): Call<GetPartnerVideoURLResult?>?

    @GET("api/v1/videopir/videoDeviceList/locations/{locationId}/additional/{additionalInfo}")
    fun getVideoPIRLocationDeviceList(
        @Path("locationId") locationId: Long?,
        @Path("additionalInfo") additionalFlag: String?
    ): Call<Any?>?

    /* get partner camera video stream event url */
    @GET("api/v1/locations/{locationId}/partner/{partnerId}/device/{deviceId}/CameraLiveStream")
    fun getPartnerCameraLiveStream(
        @Path("locationId") locationId: Long?,
        @Path("partnerId") partnerId: Int?,
        @Path("deviceId") deviceId: Long?,
        @Query("partnerCameraSerialNumber") partnerCameraSerialNumber: String?
    ): Call<EdiMaxLiveStreamResponse?>?

    @HTTP(hasBody = true, method = "DELETE", path = "api/v1/devices/{deviceId}/clips")
    fun deleteEvent(@Path("deviceId") deviceId: Long, @Body clipsRequest: EventDeleteRequest?,
                    @Query("emeaFlag") isEMEA: Boolean): Call<ClipsDeleteResponse?>?

    @PUT("api/v1/locations/{locationId}/partner/{partnerId}/{partnerCameraSerialNumber}/CameraSettings")
    fun savePartnerCameraSettings(@Path("locationId") locationId: Long,
                                  @Path("partnerId") partnerId: Long,
                                  @Path("partnerCameraSerialNumber") partnerDeviceId: String,
                                  @Body partnerCameraSettingRestResponse: PartnerCameraSetting?): Call<BaseResponse?>?
}
