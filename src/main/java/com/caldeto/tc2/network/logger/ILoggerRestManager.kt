/*
 * Declares one Retrofit POST that sends an activity log entry as its request body.
 */
package com.caldeto.tc2.network.logger

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.request.logger.LoggerRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ILoggerRestManager {
    /**
     * Passing null for the request throws when the call is built.
     */
    @POST("api/v1/kibana/logs/activity")
    fun logActivity(@Body cameraInfo: LoggerRequest?): Call<BaseResponse?>
}
