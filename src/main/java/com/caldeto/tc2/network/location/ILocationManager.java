/*
 * Declares Retrofit endpoints for a location's info, its account-on-test timing, each user's home
 * card order and a code length flag. Every method returns an unexecuted Call, and each Long id is
 * inserted into the path as text.
 */
package com.caldeto.tc2.network.location;

import com.caldeto.tc2.core.data.model.response.location.LocationInfoRestResponse;
import com.caldeto.tc2.home.data.model.response.HomeCardOrderInfo;
import com.caldeto.tc2.home.data.model.response.LocationTimingsResponse;

import app.request3.TimedSwitchRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;

import app.helper.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Provides Location related REST APIs implementations for the following API calls.
 */
public interface ILocationManager
{

    @GET("api/v1/locations/{locationId}/locationInfo")
    Call<LocationInfoRestResponse> getLocation(@Path("locationId") Long locationId);

    @GET("api/v1/dealers/locations/{locationId}/accountontest")
    Call<LocationTimingsResponse> getAccountOnTestData(@Path("locationId") Long locationId);

    /**
     * Uses the same path as the GET above, and only the HTTP method and the TimedSwitchRequest
     * body differ. The raw ResponseBody lets the caller read the reply without a converter.
     */
    @POST("api/v1/dealers/locations/{locationId}/accountontest")
    Call<ResponseBody> stopAccountOnTest(@Path("locationId") Long locationId, @Body TimedSwitchRequest timedTestRequest);

    /**
     * Reading and writing the card order share one path and one model type, so a fetched
     * HomeCardOrderInfo can be changed and posted back.
     */
    @GET("api/v1/account/users/{userId}/locations/{locationId}/homeCardEx")
    Call<HomeCardOrderInfo> getHomeCardOrder(@Path("userId") Long userId,
                                             @Path("locationId") Long locationId);

    @POST("api/v1/account/users/{userId}/locations/{locationId}/homeCardEx")
    Call<BaseResponse> setHomeCardOrder(@Path("userId") Long userId,
                                        @Path("locationId") Long locationId,
                                        @Body HomeCardOrderInfo homeCardOrderInfo);

    /**
     * A PUT with no body that carries all three ids in the path, e.g. locationId 5, deviceId 7 and
     * userId 9 give .../locations/5/UpdateCodeLengthFlag/deviceId/7/UserID/9.
     */
    @PUT("api/v1/locations/{locationId}/UpdateCodeLengthFlag/deviceId/{deviceId}/UserID/{userId}")
    Call<BaseResponse> updateCodeLengthFlag(@Path("locationId") Long locationId,
                                            @Path("deviceId") Long deviceId,
                                            @Path("userId") Long userId);
}
