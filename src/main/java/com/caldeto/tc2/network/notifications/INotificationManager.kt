/*
 * Declares Retrofit endpoints for pausing notifications, changing push subscription and
 * registering a device token. Each method returns an unexecuted Call that the caller must enqueue
 * or execute, and each path placeholder is filled from the parameter annotated with the same name.
 */
package com.caldeto.tc2.network.notifications

import devicetoken.InsertDeviceTokenResponse
import app.helper.BaseResponse
import app.response.DataResponse
import app.response.KeyResponse
import app.network.ApiRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface INotificationManager {

    /**
     * Boolean and Int path values go into the URL as their string form, so pause true and mode 2
     * yields ".../pause/true/mode/2".
     */
    @PUT("api/v1/pauseAllnotification/pause/{Pause}/mode/{Mode}")
    fun pauseAllNotifications(
        @Path("Pause") pause: Boolean,
        @Path("Mode") mode: Int
    ): Call<DataResponse>

    @PUT("api/v1/NotificationPause/mode/{mode}/delay/{delay}")
    fun pauseNotification(
        @Path("mode") mode: Int,
        @Path("delay") delay: Int
    ): Call<KeyResponse>

    @POST("api/v1/user/{userId}/pushNotificationStatus/{pushNotificationStatus}/update")
    fun updatePushSubscription(
        @Path("userId") userId: Long,
        @Path("pushNotificationStatus") pushNotificationStatus: Int
    ): Call<BaseResponse>

    @POST("api/v1/user/InsertUserMobileDeviceToken")
    fun insertMobileDeviceToken(@Body request: ApiRequest<*>): Call<InsertDeviceTokenResponse>
}
