/*
 * Declares the Retrofit calls for a location's automation devices and partner accounts; each
 * method returns an unexecuted Call that the caller must execute or enqueue. Each path has no
 * leading slash, so it resolves against the base URL of the Retrofit instance that creates this
 * interface. Placeholders are filled from @Path arguments by the annotation's name, not the Kotlin
 * parameter name, and a null @Query argument is left out of the URL. Replies are decoded into the
 * declared type by the configured converter.
 */
package com.caldeto.tc2.network.automation

import app.automation.gateway.GatewayCommand
import app.device.DeviceStatus
import app.helper.BaseResponse
import app.lyric.LyricDeviceRequest
import app.model.ControlCarrierThermostatRequestBody
import app.model.misc.ThermostatZonesResponse
import app.request2.AccessCodeRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceLockRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlDeviceThermostatRequest
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest
import com.caldeto.tc2.automation.common.data.model.request.TCCStatRequest
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse
import com.caldeto.tc2.automation.common.data.model.response.DeviceTypeIdInfo
import com.caldeto.tc2.automation.common.data.model.response.GetWiFiThermostatLocationsResponse
import com.caldeto.tc2.automation.common.data.model.response.LyricThermostatDeviceInfo
import com.caldeto.tc2.automation.common.data.model.response.PartnerLocationsResult
import com.caldeto.tc2.automation.common.data.model.response.WiFiDeviceInfo
import com.caldeto.tc2.automation.common.data.model.response.WiFiLockLocationsResults
import com.caldeto.tc2.automation.common.data.model.response.WifiLocks
import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo
import com.caldeto.tc2.automation.partnerdevices.lyric.data.model.LyricDeviceInfo
import com.caldeto.tc2.automation.partnerdevices.tcc.data.model.TCCDeviceInfo
import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo
import com.caldeto.tc2.core.data.model.request.main.GetDeviceStatusResult
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.automation.ControlSwitchResponse
import com.caldeto.tc2.core.data.model.response.automation.RelayDevice
import g6.VeldetroGarageDoors
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The automation REST API: the automation devices of a location's panel (thermostats, switches,
 * locks, gateway relays, garage doors), their control, and the partner accounts (Lyric, TCC,
 * Carrier thermostats, August locks, Veldetro garage doors) whose devices are added to the panel.
 */
interface IAutomationManager {

    /**
     * Automation details for the panel device {deviceId} at the location; a null additionalInput
     * leaves that query parameter out.
     */
    @GET("api/v1/locations/{locationId}/devices/{deviceId}/automation")
    fun getAllDeviceDetails(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Query("additionalInput") additionalInput: String?
    ): Call<AutomationDeviceDetailsRestResponse>

    /**
     * Location-level list with no device id in the path; the reply decodes into an ArrayList.
     */
    @GET("api/v1/locations/{locationId}/relays")
    fun getRelayDeviceList(@Path("locationId") locationId: Long): Call<ArrayList<RelayDevice>>

    /**
     * The Kotlin parameter automationDeviceId fills {lockId}: for location 10, device 20 and lock
     * 5 the path is api/v1/locations/10/devices/20/locks/5.
     */
    @GET("api/v1/locations/{locationId}/devices/{deviceId}/locks/{lockId}")
    fun getLockDetails(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("lockId") automationDeviceId: Long,
        @Query("additionalInput") additionalInput: String?
    ): Call<AutomationLock>

    /**
     * Same shape as getLockDetails, with automationDeviceId filling {switchId}.
     */
    @GET("api/v1/locations/{locationId}/devices/{deviceId}/switches/{switchId}")
    fun getSwitchDetails(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("switchId") automationDeviceId: Long,
        @Query("additionalInput") additionalInput: String?
    ): Call<AutomationSwitch>

    /**
     * Same shape again, with automationDeviceId filling {thermostatId}.
     */
    @GET("api/v1/locations/{locationId}/devices/{deviceId}/thermostats/{thermostatId}")
    fun getThermostatDetails(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("thermostatId") automationDeviceId: Long,
        @Query("additionalInput") additionalInput: String?
    ): Call<AutomationThermostat>

    /** [deviceType] is "locks". */
    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/{deviceType}")
    fun controlLock(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("deviceType") deviceType: String,
        @Body deviceDetails: ControlDeviceLockRequest?
    ): Call<ControlSwitchResponse>

    /** [deviceType] is "switches". */
    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/{deviceType}")
    fun controlSwitch(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("deviceType") deviceType: String,
        @Body deviceDetails: ControlDeviceRequest?
    ): Call<ControlSwitchResponse>

    /** [deviceType] is "thermostats". */
    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/{deviceType}")
    fun controlThermostat(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("deviceType") deviceType: String,
        @Body deviceDetails: ControlDeviceThermostatRequest?
    ): Call<BaseResponse>

    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/thermostats/type/{thermostatType}")
    fun controlCarrierThermostat(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("thermostatType") thermostatType: Int,
        @Body body: ControlCarrierThermostatRequestBody?
    ): Call<ThermostatZonesResponse>

    /**
     * Scoped by location only, with no device id in the path; the whole command travels in the
     * non-null body.
     */
    @POST("api/v1/locations/{locationId}/gateway/commands")
    fun controlAGatewayDevice(
        @Path("locationId") locationId: Long,
        @Body command: GatewayCommand
    ): Call<BaseResponse>

    /**
     * One POST carries the whole list of device type and id pairs as its body; an empty list still
     * sends a request.
     */
    @POST("api/v1/locations/{locationId}/devices/status")
    fun getDeviceStatus(
        @Path("locationId") locationId: Long,
        @Body devices: ArrayList<DeviceTypeIdInfo>
    ): Call<GetDeviceStatusResult>

    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/switches/{switchId}/icon/{iconId}")
    fun updateSwitchIcon(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("switchId") switchId: Long,
        @Path("iconId") iconId: Long
    ): Call<BaseResponse>

    /**
     * The schedule status travels as the status query parameter; null omits it, leaving only the
     * path ids.
     */
    @PUT("api/v1/locations/{locationId}/devices/{deviceId}/thermostats/{thermostatId}/schedule")
    fun updateThermostatScheduleStatus(
        @Path("locationId") locationId: Long,
        @Path("deviceId") deviceId: Long,
        @Path("thermostatId") thermostatId: Long,
        @Query("status") scheduleStatus: Int?
    ): Call<BaseResponse>

    /** Garage door status of a switch of the primary device. */
    @GET("api/v1/devices/{deviceId}/switches/{switchId}/status")
    fun getGenieOrOverheadGarageDoors(
        @Path("deviceId") deviceId: Long,
        @Path("switchId") switchId: Long
    ): Call<DeviceStatus>

    /**
     * Shares its path with addRemoveVeldetroGarageDoors; the HTTP method alone selects reading or
     * sending the door list.
     */
    @GET("api/v1/locations/{locationId}/partner/veldetro/garagedoors")
    fun getVeldetroGarageDoors(@Path("locationId") locationId: Long): Call<VeldetroGarageDoors>

    /**
     * One POST carries the whole door list; the reply is only a BaseResponse, so no door data
     * comes back.
     */
    @POST("api/v1/locations/{locationId}/partner/veldetro/garagedoors")
    fun addRemoveVeldetroGarageDoors(
        @Path("locationId") locationId: Long,
        @Body doors: ArrayList<VeldetroGarageDoorInfo>
    ): Call<BaseResponse>

    /**
     * Posts the access code request for the location; the reply is a plain BaseResponse.
     */
    @POST("api/v1/locations/{locationId}/partner/veldetro/token")
    fun veldetroAccessToken(
        @Path("locationId") locationId: Long,
        @Body request: AccessCodeRequest
    ): Call<BaseResponse>

    /**
     * Partner-level call with no location in the path, so everything it needs travels in the body.
     */
    @POST("api/v1/partner/lyric/locations")
    fun getLyricLocation(@Body request: LyricDeviceRequest): Call<PartnerLocationsResult<LyricDeviceInfo>>

    /**
     * Here locationId is an Int rather than the Long most calls take, version is a required Int
     * query, and the body is a single LyricThermostatDeviceInfo, not a list.
     */
    @POST("api/v1/locations/{locationId}/partner/lyric/thermostats")
    fun addRemoveLyricThermostat(
        @Path("locationId") locationId: Int,
        @Query("version") version: Int,
        @Body devices: LyricThermostatDeviceInfo
    ): Call<BaseResponse>

    /**
     * Same pattern as getLyricLocation: no location path, request body in, PartnerLocationsResult
     * of TCCDeviceInfo out.
     */
    @POST("api/v1/partner/tcc/locations")
    fun getTCCLocation(@Body request: TCCStatRequest): Call<PartnerLocationsResult<TCCDeviceInfo>>

    /**
     * Two location ids: the panel's Long locationId and the Int tccLocationId. version is a
     * non-null String, so it is always sent, and the thermostats go as one list body.
     */
    @POST("api/v1/locations/{locationId}/partner/tcc/{tccLocationId}/thermostats")
    fun addRemoveTCCThermostat(
        @Path("locationId") locationId: Long,
        @Path("tccLocationId") tccLocationId: Int,
        @Query("version") version: String,
        @Body devices: List<WiFiDeviceInfo>
    ): Call<BaseResponse>

    @POST("api/v1/locations/{locationId}/partner/carrier/token")
    fun getGenerateThermostatAccessToken(
        @Path("locationId") locationId: Long,
        @Query("authCode") authCode: String?
    ): Call<BaseResponse>

    /**
     * All three query parameters are non-null Strings, so each is always appended to the URL,
     * percent-encoded by Retrofit.
     */
    @GET("api/v1/locations/{locationId}/partner/carrier/locations")
    fun getWiFiThermostatLocationsRequest(
        @Path("locationId") locationId: Long,
        @Query("userName") userName: String,
        @Query("password") password: String,
        @Query("partnerId") partnerId: String
    ): Call<GetWiFiThermostatLocationsResponse>

    /**
     * partnerLocationId is a String path segment that Retrofit percent-encodes, so a value like
     * a/b becomes a%2Fb and stays one segment; partnerId goes in the query.
     */
    @POST("api/v1/locations/{locationId}/partner/carrier/{partnerLocationId}/thermostats")
    fun addRemoveCarrierThermostat(
        @Path("locationId") locationId: Long,
        @Path("partnerLocationId") partnerLocationId: String,
        @Query("partnerId") partnerId: String,
        @Body thermostats: ArrayList<CarrierInfo>
    ): Call<BaseResponse>

    /**
     * Posts the token request body for the location; the reply is only a BaseResponse.
     */
    @POST("api/v1/locations/{locationId}/partner/august/token")
    fun generateAugustToken(
        @Path("locationId") locationId: Long,
        @Body request: GetWifiAuthTokenRequest
    ): Call<BaseResponse>

    /**
     * Takes locationId as an Int, like addRemoveLyricThermostat; callers use the capitalised name
     * GetWiFiLockLocations as written.
     */
    @GET("api/v1/locations/{locationId}/partner/august/locations")
    fun GetWiFiLockLocations(@Path("locationId") locationId: Int): Call<WiFiLockLocationsResults>

    /**
     * lockLocationId is encoded as one path segment, like partnerLocationId above; the locks go as
     * one list body.
     */
    @POST("api/v1/locations/{locationId}/partner/august/{lockLocationId}/locks")
    fun SaveWiFiLockDevice(
        @Path("locationId") locationId: Long,
        @Path("lockLocationId") lockLocationId: String,
        @Body locks: ArrayList<WifiLocks>
    ): Call<BaseResponse>
}
