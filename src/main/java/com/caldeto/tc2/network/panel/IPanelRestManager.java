/*
 * Declares the Retrofit calls for one location's security panel. They cover connection and status
 * reads, metadata polling by sequence number and timestamp, and synchronization. They also cover
 * commands such as enabling BLE mode, clearing bypass, raising a remote panic alarm and saving a
 * master code. Ids go into the URL path, and each method returns a Call that runs only when
 * executed or enqueued.
 */
package com.caldeto.tc2.network.panel;

import com.caldeto.tc2.core.data.model.ConnectionStatus;
import com.caldeto.tc2.core.data.model.request.location.SyncLocationInfoRequest;
import com.caldeto.tc2.core.data.model.response.location.AutomationSyncResponse;
import com.caldeto.tc2.home.data.model.response.GetPanelMetaDataAndFullStatusResponse;

import app.helper.BaseResponse;

import app.locations.LocationListResponse;

import app.state.PanelStatusInfoRestResponse;

import java.util.HashMap;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IPanelRestManager {

    @GET("api/v1/locations/{locationId}/devices/{deviceId}")
    Call<ConnectionStatus> connectionStatus(@Path("locationId") long locationId, @Path("deviceId") long deviceId);

    @PUT("api/v2/locations/{locationId}/devices/{deviceId}/blemode/enable")
    Call<BaseResponse> enableBle(@Path("locationId") long locationId, @Path("deviceId") long deviceId);

    /**
     * The HashMap body is serialized by the Retrofit instance's converter, so its keys and values
     * become the request body as given.
     */
    @PUT("api/v2/locations/{locationId}/devices/{deviceId}/clearBypass")
    Call<BaseResponse> clearBypass(@Path("locationId") long locationId, @Path("deviceId") long deviceId, @Body HashMap<String, Object> mRequestByPassMap);

    @POST("api/v1/locations/{locationId}/devices/{deviceid}/RemotePanicAlarm")
    Call<BaseResponse> panicAlarm(@Path("locationId") long locationId, @Path("deviceid") long deviceId);

    @GET("api/v1/locations/{locationId}/devices/security/connectionState")
    Call<PanelStatusInfoRestResponse> getPanelStatusInfo(@Path("locationId") long locationId);

    /**
     * additionalInput goes in the query string and the map in the body; Retrofit leaves a query
     * parameter out when its value is null.
     */
    @PUT("api/v1/account/savemastercode")
    Call<BaseResponse> saveMasterCode(@Query("AdditionalInput") String additionalInput, @Body HashMap<String, Object> mRequestSaveMasterCodeMap);

    /**
     * Polls with the last seen sequence number and timestamp ticks as long values plus the
     * partition id, all three in the query string.
     */
    @GET("api/v1/locations/{locationId}/devices/security/metadata")
    Call<GetPanelMetaDataAndFullStatusResponse> getPanelMetaDataAndFullStatusEx(
            @Path("locationId") long locationId, @Query("lastSequenceNumber") long lastSequenceNumber,
            @Query("lastUpdatedTimestampTicks") long lastUpdatedTimestampTicks,
            @Query("partitionId") int partitionId);

    /**
     * Both counters are int here, so only values within the int range can be sent, unlike the long
     * arguments of getPanelMetaDataAndFullStatusEx.
     */
    @GET("api/v1/account/user/current/SecurityStatus")
    Call<LocationListResponse> getPanelSecurityStatus(@Query("LastUpdatedTimestampTicks") int lastUpdatedTimestampTicks, @Query("LastSequenceNumber") int lastSequenceNumber);

    @POST("api/v1/locations/{LocationID}/devices/security/synchronize")
    Call<AutomationSyncResponse> synchronizeSecurityPanel(@Path("LocationID") long locationId, @Body SyncLocationInfoRequest syncLocationInfoRequest);

    /**
     * locationId is a String here while deviceId is a long, and both are turned into text for the
     * path.
     */
    @GET("api/v2/locations/{locationId}/device/{deviceId}")
    Call<BaseResponse> getArmCustomSettings(@Path("locationId") String locationId, @Path("deviceId") long deviceId);
}
