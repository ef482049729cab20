/*
 * Declares the Retrofit contract for camera, video-event, snooze, notification, onboarding and
 * Gen5 migration endpoints. Retrofit builds the implementation, and the base URL, converters and
 * shared headers come from whatever Retrofit instance creates it. Methods returning Call leave the
 * request unsent until the caller runs execute or enqueue. Plain suspend methods return the parsed
 * body and throw on a non-2xx status. Suspend methods returning Response always hand back the
 * status, so the caller must check isSuccessful and allow for a null body.
 */
package com.caldeto.tc2.network.camera

import com.caldeto.tc2.core.data.model.response.camera.EnrollPartnerCameraRestResponse
import com.caldeto.tc2.home.data.model.response.GetFTUEResponse
import com.caldeto.tc2.video.unicorn.data.model.requests.UnicornGetAllEventsRequest
import com.caldeto.tc2.ellefen.data.model.response.SkybellGen5DeviceItem

import wifirequest.WifiConnectRequest as DialogManager

import app.events3.NotificationList

import onboarding.MigrationCall
import app.wifi.request.SkybellDeviceListRequest as PartnerDevicesRequest
import migration.AccountInfoRequest as SkyBellAccountInfoRequest
import provisioning.ProvisioningRequest as Gen5TokenRequest
import app.wifi.request.ProvisioningTokenResponse as Gen5TokenResponse

import java.util.ArrayList
import java.util.HashMap

import okhttp3.ResponseBody

import app.request6.ClipsDeleteRequest
import app.request6.CameraInfoRequest
import app.request6.DeviceCreateRequest
import app.request6.EntityRequest
import app.request6.LogEntry
import app.request6.ObjectFeedbackRequest
import app.request6.OperationRequest
import app.request6.PnsToneRequest
import app.request6.RecordRequest
import app.request6.TimedEntityRequest
import app.request6.UnicornClipCalendarRequest
import app.request6.UserDevicesRequest

import retrofit2.Call
import retrofit2.Response

import app.camera.model.CalendarClipCount
import app.camera.model.CameraDevice
import app.camera.model.UnicornTransactionResponse
import app.camera.model.ClipAndSnapshotUrlResponse
import app.camera.model.UnicornFiltersRestResponse
import app.camera.model.ClipsDeleteResponse
import app.camera.model.UnicornFirmwareUpdateDetailsResponse
import app.camera.model.DeviceTransactionRequest2
import app.camera.model.UnicornGetAllEventsRestResponse
import app.camera.model.QosDetails
import app.camera.model.DeviceCommand
import app.camera.model.NameValuePair
import app.camera.model.DeviceDetails
import app.camera.model.ServicePlan
import app.camera.model.EntityAction
import app.camera.model.DeviceRestrictions
import app.camera.model.TransactionResponse

import app.helper.BaseResponse

import app.model.request.DeviceInfo

import app.wifi.model.AccountInfoResponse
import app.wifi.model.WifiListResponse

import camera.response.PartnerCameraSettingsResponse
import camera.response.CameraDetailsResponse
import camera.response.CameraSignalStrengthResponse
import camera.response.SecuritySystemWrapper
import camera.response.ActivationStatusResponse

import app.events3.NotificationListResponse

import app.feature2.ProductFeatureResponse

import app.network.ExcludeHeader

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Every method maps one HTTP request, and the annotations alone fix its verb, path and parameter
 * placement. Each call is stateless, so any needed ordering, such as polling a transaction after a
 * control request, is left to the caller.
 */
interface ICameraManager {

    /**
     * The path placeholder is named partnerCameraSerialNumber but is filled from the cameraMAC
     * argument. Retrofit binds by the annotation name, not the parameter name, and URL-encodes the
     * value as a path segment.
     */
    @GET("api/v1/locations/{locationId}/serialnumber/{partnerCameraSerialNumber}/cameraActivationStatus")
    fun getCameraActivationStatus(
        @Path("locationId") locationId: Long?,
        @Path("partnerCameraSerialNumber") cameraMAC: String
    ): Call<ActivationStatusResponse>

    /**
     * This shares its prefix with getWirelessStatus. The extra camInfo segment selects a different
     * endpoint, which is why the response type is CameraDetailsResponse and not
     * CameraSignalStrengthResponse.
     */
    @GET("api/v1/videoConfig/mac/{MAC}/search/{searchType}/camInfo")
    fun getCameraInformation(
        @Path("MAC") MAC: String, @Path(
            "searchType"
        ) searchType: Int
    ): Call<CameraDetailsResponse>

    @POST("api/v1/videoConfig/{MAC}/WLLEDControl/newstate/{newState}")
    fun WLLED_Control(@Path("MAC") MAC: String, @Path("newState") newState: Int): Call<BaseResponse?>

    @GET("api/v1/devices/{deviceId}/qosdetails")
    fun getQosDetails(@Path("deviceId") deviceId: Long): Call<QosDetails>

    /*
    Unicorn Device Related Requests
     */
    @POST("api/v1/devices")
    fun createDevice(@Body devicesRequest: DeviceCreateRequest): Call<DeviceTransactionRequest2>

    /**
     * This posts to the same endpoint as createDevice. As a suspend function it returns the parsed
     * body directly and throws an HTTP exception on a non-2xx status, while createDevice leaves
     * execution and error handling to the caller.
     */
    @POST("api/v1/devices")
    suspend fun registerDevice(@Body requestBody: DeviceCreateRequest): DeviceTransactionRequest2

    @PUT("api/v1/devices/{deviceId}")
    fun updateDevice(
        @Body updateDeviceRequest: CameraInfoRequest,
        @Path("deviceId") deviceId: String
    ): Call<DeviceCommand>

    @DELETE("api/v1/devices/{deviceId}")
    fun deleteDevice(@Path("deviceId") deviceId: String): Call<BaseResponse>

    @GET("api/v1/devices/{deviceId}/configurations")
    fun getDeviceConfiguration(
        @Path("deviceId") deviceId: Long
    ): Call<CameraDevice>

    /**
     * The sync query is always sent, rendered as the literal text true or false.
     */
    @GET("api/v1/devices/{deviceId}/status")
    fun getDeviceStatus(
        @Path("deviceId") deviceId: Int, @Query("sync") sync: Boolean
    ): Call<DeviceDetails>

    @GET("api/v1/transactions/{transactionId}")
    fun getTransactions(@Path("transactionId") transactionId: String): Call<TransactionResponse>

    /**
     * This is the same path that getUnicornSnapshot uses, but without the id and emeaflag queries.
     */
    @GET("api/v1/devices/{deviceId}/snapshots")
    fun getLatestSnapshotInfoRequest(
        @Path("deviceId") deviceId: Long
    ): Call<ClipAndSnapshotUrlResponse>

    @POST("api/v1/devices/{deviceId}/firmware")
    suspend fun postFirmwareUpdateDetails1(
        @Path("deviceId") deviceId: Long
    ): UnicornTransactionResponse

    @GET("api/v1/devices/{deviceId}/firmware")
    suspend fun getFirmwareUpdateDetails(
        @Path("deviceId") deviceId: Long
    ): UnicornFirmwareUpdateDetailsResponse

    /**
     * Each call supplies its own CorrelationId header value, so every control request can carry a
     * distinct identifier.
     */
    @ExcludeHeader(excludeHeader = true)
    @PUT("api/v1/devices/{deviceId}/control")
    fun controlUnicornCamera(
        @Path("deviceId") deviceId: String, @Body controlCamera: OperationRequest,@Header("CorrelationId") correlationId: String
    ): Call<UnicornTransactionResponse>

    @PUT("api/v1/devices/tone")
    fun updateAppChimeAlert(@Body appChimeAlertRequest: PnsToneRequest): Call<ResponseBody>

    /*
    Unicorn Events Related Requests
     */
    @POST("api/v1/events")
    fun getUnicornAllEvents(
        @Body body: UnicornGetAllEventsRequest
    ): Call<UnicornGetAllEventsRestResponse>

    @POST("api/v1/events/eventtypes/count")
    fun getUnicornClipsCalendar(
        @Body body: UnicornClipCalendarRequest
    ): Call<ArrayList<CalendarClipCount>>

    @GET("api/v1/events/filters")
    fun getUnicornFilters(): Call<UnicornFiltersRestResponse>

    /**
     * Wrapping the result in Response lets callers read the status code. A failed request returns
     * instead of throwing, and its body is null.
     */
    @GET("api/v1/devices/{deviceId}/clips")
    suspend fun getGen5ClipUrl(
        @Path("deviceId") deviceId: Long, @Query("id") mediaID: String,@Query("emeaflag")  isEmeaflag:Boolean
    ): Response<ClipAndSnapshotUrlResponse>

    @GET("api/v1/devices/{deviceId}/snapshots")
    suspend fun getUnicornSnapshot(
        @Path("deviceId") deviceId: Long, @Query("id") mediaID: String,@Query("emeaflag")  isEmeaflag:Boolean
    ): Response<ClipAndSnapshotUrlResponse>

    @GET
    @Streaming
    fun getDownloadUnicornClip(
        @Url strUnicornClipUrl: String
    ): Call<ResponseBody>

    @HTTP(method = "DELETE", path = "api/v1/clips", hasBody = true)
    fun deleteUnicornClips(
        @Body body: java.util.ArrayList<ClipsDeleteRequest>
    ): Call<java.util.ArrayList<ClipsDeleteResponse>>


    /*
    Snooze APIs.......
     */
    @HTTP(method = "DELETE", path = "api/v1/snooze/notifications", hasBody = true)
    fun deleteSnoozeNotification(
        @Body body: java.util.ArrayList<TimedEntityRequest>
    ): Call<ResponseBody>

    @POST("api/v1/snooze/notifications")
    fun updateSnoozeNotificationDevices(
        @Body body: java.util.ArrayList<TimedEntityRequest>
    ):Call<java.util.ArrayList<EntityAction>>


    /**
     * The entityModule=device query is fixed in the path literal and sent on every request,
     * alongside the two path values.
     */
    @GET("api/v1/snooze/notifications/entityModule/{entityModuleId}/entity/{entityId}?entityModule=device")
    fun getSnoozeNotificationDevices(
        @Path("entityModuleId") entityModuleId: Int,
        @Path("entityId") entityId: Long
    ): Call<java.util.ArrayList<EntityAction>>

    @POST("api/v1/authorization/users/devices")
    fun getStandardUserAccessDetails(
        @Body accessDetails: UserDevicesRequest
    ): Call<ArrayList<DeviceRestrictions>>

    @POST("api/v1/servicelevel/informations")
    fun getServiceLevelInfoRequest(
        @Body serviceLevelInfoRequest: java.util.ArrayList<EntityRequest>
    ): Call<java.util.ArrayList<ServicePlan>>

    @DELETE("api/v1/devices/{deviceId}/feedback")
    fun deleteFeedbackData(@Path("deviceId") deviceId: String): Call<ResponseBody>

    @POST("api/v1/devices/{deviceId}/feedback")
    fun postActivityFeedback(@Path("deviceId") deviceId: String, @Body postFeedback: ObjectFeedbackRequest):Call<BaseResponse>

    @GET("api/v1/locations/{locationId}/partner/{partnerId}/{partnerCameraSerialNumber}/CameraSettings")
    fun getPartnerCameraSettings(
        @Path("partnerId") id: Int, @Path(
            "locationId"
        ) locationId: Long, @Path("partnerCameraSerialNumber") cameraMAC: String
    ): Call<PartnerCameraSettingsResponse>

    @DELETE("api/v1/locations/{locationId}/partnerID/{partnerId}/serialnum/{partnerCameraSerialNumber}/removecamera")
    fun removePartnerCamera(
        @Path("partnerId") partnerId: Int,
        @Path("locationId") locationId: Long,
        @Path("partnerCameraSerialNumber") cameraMAC: String?
    ): Call<BaseResponse?>

    @PUT("api/v1/locations/{locationId}/VAVCameraSettings")
    fun saveCameraSettings(
        @Path("locationId") locationId: Long?,
        @Body cameraZones: HashMap<String?, Any?>?
    ): Call<BaseResponse?>

    @GET("api/v1/videoConfig/mac/{MAC}/search/{SearchType}")
    fun getWirelessStatus(@Path("MAC") MAC: String, @Path("SearchType") SearchType: Int): Call<CameraSignalStrengthResponse>

    /**
     * The clipType travels as a query parameter while the map is serialized as the JSON body. A
     * call with an empty map still sends a body.
     */
    @POST("api/v1/device/{deviceId}/imvDevice/{deviceSerialNumber}/triggerVoD")
    fun triggerMotionViewerVoD(
        @Path("deviceId") deviceId:Int,
        @Path("deviceSerialNumber") deviceSerialNumber:String,
        @Query("clipType") clipType:String,
        @Body userPinInfo:HashMap<String,Any>
    ): Call<BaseResponse>

    /**
     * Sends a request for a snapshot to a device
     *
     * @param deviceId             The device id
     */
    @GET("api/v1/videopir/takeVideo/device/{deviceId}/additional/{additionalInfo}")
    fun takeVideoPirSnapshots(
        @Path("deviceId") deviceId:Int,
        @Path("additionalInfo") additionalInfo:String
    ):Call<BaseResponse>

    @GET("api/v1/notificationLists")
    fun getNotificationList():Call<NotificationListResponse>

    @POST("api/v1/location/{locationID}/Notification")
    fun postNotification(@Path("locationID") locationId: Long?,@Body notificationList: NotificationList?):Call<BaseResponse>

    @GET("api/v1/users/accept")
    fun getPrivacyAcceptanceResponse(): Call<ArrayList<NameValuePair>>

    @PUT("api/v1/users/accept")
    fun putPrivacyAcceptance(@Body body: ArrayList<NameValuePair>): Call<BaseResponse>

    @POST("api/v1/ftue")
    fun getFtueScreenList(@Body requestBody: EntityRequest): Call<ArrayList<GetFTUEResponse>>

    @PUT("api/v1/ftue")
    fun putFtueScreenList(@Body requestBody: List<RecordRequest>): Call<ResponseBody>

    /**
     * When state is null, Retrofit leaves out the cameraPartitionFTUE query entirely instead of
     * sending an empty value.
     */
    @PUT("api/v1/locations/{locationID}/LocationFlags")
    fun updateCameraPartitionFtueFlag(
        @Path("locationID") locationId: String,
        @Query("cameraPartitionFTUE") state: Boolean?
    ): Call<BaseResponse>

    @GET("api/v1/locations/{locationId}/features")
    fun getLocationFeatures(@Path("locationId") locationId: Long) : Call<SecuritySystemWrapper>

    @GET("api/v1/features")
    fun getProductFeatures() : Call<ArrayList<ProductFeatureResponse>>

    @POST("api/v2/locations/{locationId}/partnerdetails/{partnerId}/enrollcamera")
    fun enrollPartnerCamera(
        @Path("locationId") locationId: Long, @Path("partnerId") partnerId: Int,
        @Query("partitionId") partitionId: Int, @Body bodyParams: DeviceInfo
    ): Call<EnrollPartnerCameraRestResponse>

    @POST("api/v1/logs")
    suspend fun logRequest(@Body data: ArrayList<LogEntry>):Response<ResponseBody>

    /**
     * This relative path has no api/v1 prefix and resolves against the base URL of the Retrofit
     * instance that creates this interface. The same holds for ap/provision.
     */
    @GET("ap/scan")
    suspend fun fetchGen5WifiList(): WifiListResponse


    /**
     * The body type is WifiConnectRequest, imported under the alias DialogManager.
     */
    @POST("ap/provision")
    suspend fun postGen5InviteToken(
        @Body inviteGen5User: DialogManager
    ): Response<ResponseBody>

    @POST("api/v1/locations/{locationId}/token")
    suspend fun syncGen5Token(
        @Path("locationId") locationId: String,
        @Body syncGen5Body: Gen5TokenRequest
    ): Response<Gen5TokenResponse>

    /**
     * The partners/devices endpoint is also used by gen5MigrationEnd. This method sends a
     * SkybellDeviceListRequest body, while that one sends a MigrationCall.
     */
    @POST("api/v1/partners/devices")
    suspend fun fetchSkybellGen5DeviceList(@Body reqBody: PartnerDevicesRequest): Response<ArrayList<SkybellGen5DeviceItem>>

    @POST("api/v1/devices/migration")
    suspend fun gen5Migration(
        @Body requestBody: MigrationCall
    ): Response<ResponseBody>


    /**
     * This posts to the same path as fetchSkybellGen5DeviceList and parses the same item list,
     * differing only in the request body type.
     */
    @POST("api/v1/partners/devices")
    suspend fun gen5MigrationEnd(
        @Body requestBody: MigrationCall
    ): Response<java.util.ArrayList<SkybellGen5DeviceItem>>

    @POST("api/v1/devices/partners/information")
    suspend fun getSkyBellAccountInfo(
        @Body requestBody: SkyBellAccountInfoRequest
    ): Response<AccountInfoResponse>

    /**
     * The full target URL is passed per call, bypassing the base URL. HTTP header names are
     * case-insensitive, so correlationId here names the same header as CorrelationId in
     * controlUnicornCamera.
     */
    @POST
    suspend fun postKibanaStreamingLog(
        @Url url: String,
        @Header("correlationId") correlationId:String,
        @Body request: Any
    ):Response<ResponseBody>

}
