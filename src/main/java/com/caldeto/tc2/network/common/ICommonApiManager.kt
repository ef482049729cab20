/*
 * Declares the Retrofit contract for submitting user feedback and fetching the partners associated
 * with one or several locations.
 */
package com.caldeto.tc2.network.common

import com.caldeto.tc2.core.data.model.response.main.PartnerListMultiLocationResult
import com.caldeto.tc2.core.data.model.response.main.PartnerListResult

import java.util.HashMap

import retrofit2.Call

import app.helper.BaseResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ICommonApiManager {
    @POST("api/v1/account/submitFeedbackWithRating/userFeedback")
    fun submitUserFeedback(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ):Call<BaseResponse>

    /**
     * HashMap's type parameters are invariant, so no wildcard arises here and no suppression
     * annotation is needed.
     */
    @POST("api/v1/locations/partner/associated")
    fun postAssociatedPartnersMultiLocation(
        @Body requestMap: HashMap<String, Any>
    ):Call<PartnerListMultiLocationResult>

    @GET("api/v1/locations/{locationId}/doorbell/associatedPartners")
    fun getAssociatedPartnersEx(
        @Path("locationId") locationId: Long
    ):Call<PartnerListResult>
}
