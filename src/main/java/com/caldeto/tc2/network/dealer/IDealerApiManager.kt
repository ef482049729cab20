/*
 * Declares the Retrofit calls for a location's dealer content. They fetch the location's dealer
 * messages, mark one message as read, and fetch an interface schema for a given screen resolution.
 */
package com.caldeto.tc2.network.dealer

import app.dealer.DealerInfoResponse
import app.dealer.DealerMessageResponse
import app.helper.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Marking a message as read is a GET, not a POST or PUT. The read-state method returns a non-null
 * Call, while the other two return nullable ones.
 */
interface IDealerApiManager {
    /* get dealer messages */
    @GET("api/v1/content/locations/{locationId}/dealerMessages")
    fun getDealerMessages(@Path("locationId") locationId: Long): Call<DealerMessageResponse?>?

    /* update dealer messages */
    @GET("api/v1/content/locations/{locationId}/updateDealerMessageReadState/msg/{messageId}")
    fun updateDealerMessages(
        @Path("locationId") locationId: Long,
        @Path("messageId") messageId: Long
    ): Call<BaseResponse?>

    /* get interface schema */
    @GET("api/v1/locations/{LocationId}/interfaceSchema/resolution/{ScreenResolutionId}/basic")
    fun getInterfaceSchema(@Path("LocationId") locationId:Long,@Path("ScreenResolutionId")screenResId:Int):Call<DealerInfoResponse?>?
}
