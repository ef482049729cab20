/*
 * Declares the Retrofit calls that act on a location's partitions and the devices behind them.
 * They cover status and full status polls, arming and disarming, checking the last command, and
 * reading and updating system settings. They also cover custom arming by zones, panic triggering,
 * alarm verification, onboarding authority and a status refresh. Most ids are passed as strings,
 * some as longs, and each method returns a Call that runs only when executed or enqueued.
 */
package com.caldeto.tc2.network.partition;

import com.caldeto.tc2.home.data.model.response.PanicTriggerResponse;
import com.caldeto.tc2.home.data.model.response.SystemSettingsRestResponse;
import com.caldeto.tc2.home.data.model.response.OmahaFeatureResponse;

import app.request3.ArmingSettingsRequest;
import app.request3.ArmZonesRequest;
import app.request3.PanicTriggerRequest;
import app.request3.AlarmCancelVerifyBody;

import java.util.ArrayList;

import retrofit2.Call;

import app.helper.PanelResponse;
import app.helper.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IPartitionsManager {

    /**
     * The last sequence number is an int here but a long in getFullStatus, and both it and the
     * timestamp ticks go in the query string.
     */
    @GET("api/v1/locations/{locationId}/partitions/status")
    Call<PanelResponse> getStatus(@Path("locationId") String locationId,
                                  @Query("LastSequenceNumber") int lastSequenceNumber,
                                  @Query("LastUpdatedTimestampTicks") long lastUpdatedTimestampTicks);

    /**
     * encoded = true puts num into the URL as given, so any characters that need escaping must
     * already be percent-encoded by the caller.
     */
    @GET("api/v1/locations/{locationId}/partitions/fullStatus")
    Call<PanelResponse> getFullStatus(@Path("locationId") String locationId,
                                      @Query("LastSequenceNumber") long lastSequenceNumber,
                                      @Query("LastUpdatedTimestampTicks") long lastUpdatedTimestampTicks,
                                      @Query(value = "PartitionIds", encoded = true) String num);

    /**
     * Form-encoded, and Retrofit repeats the partitions field for each list element. Partitions
     * [1, 2] are therefore sent as partitions=1&partitions=2 alongside armType and userCode.
     */
    @FormUrlEncoded
    @PUT("api/v2/locations/{locationId}/devices/{deviceId}/partitions/arm")
    Call<BaseResponse> armPartitions(@Path("locationId") String locationId, @Path("deviceId") String deviceId,
                                     @Field("armType") int armState, @Field("userCode") int userID, @Field("partitions") ArrayList<Integer> partition);

    /**
     * Sends the same fields as armPartitions to the disArm path, so the caller still supplies an
     * arm type.
     */
    @FormUrlEncoded
    @PUT("api/v2/locations/{locationId}/devices/{deviceId}/partitions/disArm")
    Call<BaseResponse> disArmPartitions(@Path("locationId") String locationId, @Path("deviceId") String deviceId,
                                        @Field("armType") int armState,  @Field("userCode") int userID,  @Field("partitions") ArrayList<Integer> partition);

    /**
     * The path ends in the fixed segment -1, so only the location and device ids vary.
     */
    @GET("api/v2/locations/{locationId}/devices/{deviceId}/partitions/lastCommandState/-1")
    Call<BaseResponse> checkLastCommandState(@Path("locationId") String locationId, @Path("deviceId") String deviceId);

    /**
     * In these security/devices calls the argument named locationId fills the device placeholder
     * of the path.
     */
    @GET("api/v1/security/devices/{deviceid}/omahafeature")
    Call<OmahaFeatureResponse> getOmahaFeatures(@Path("deviceid") String locationId);

    @GET("api/v1/security/devices/{id}/systemsettings")
    Call<SystemSettingsRestResponse> getSystemSettings(@Path("id") String locationId);

    @PUT("api/v1/security/devices/{id}/systemsettings")
    Call<BaseResponse> updateSystemSettings(@Path("id") String locationId, @Body ArmingSettingsRequest armingSettingsRequest);

    /**
     * Unlike the form-encoded arm calls, zones are sent as a serialized ArmZonesRequest body with
     * long ids.
     */
    @POST("api/locations/{locationId}/SecuritySystem/{deviceId}/CustomArm")
    Call<BaseResponse> customArm(@Path("locationId") long locationId, @Path("deviceId") long deviceId, @Body ArmZonesRequest armZonesRequest);

    @PUT("api/v1/security/devices/{deviceid}/panic/trigger")
    Call<PanicTriggerResponse> triggerPanic(@Path("deviceid") String locationId, @Body PanicTriggerRequest panicTriggerRequest);

    @POST("api/v1/locations/{locationId}/devices/{deviceid}/AlarmResponse")
    Call<BaseResponse> verifyAlarm(@Path("locationId") String locationId, @Path("deviceid") String deviceId, @Body AlarmCancelVerifyBody body);

    /**
     * The third argument, named onBoardAuthority, fills the deviceId placeholder.
     */
    @GET("api/v1/account/users/{userId}/locations/{locationId}/devices/{deviceId}/onBoard/authority")
    Call<BaseResponse> onboardAuthority(@Path("userId") long userId, @Path("locationId") long locationId,
                                        @Path("deviceId") long onBoardAuthority);

    @PUT("api/v1/locations/{locationId}/devices/security/refresh")
    Call<BaseResponse> refreshSecurityPanelStatus(@Path("locationId") String locationId);

}
