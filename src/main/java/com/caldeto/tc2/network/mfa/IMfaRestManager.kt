/*
 * Declares the Retrofit calls for multi-factor sign-in. They generate a one-time code for a chosen
 * email, validate the code the user typed, and fetch the email list and MFA settings.
 */
package com.caldeto.tc2.network.mfa

import app.response2.EmailsResponse
import app.response2.EmptyResponse
import app.response2.AttemptsResponse
import app.response2.MfaSettingsResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface IMfaRestManager {
    /**
     * The email is sent as a form field holding its numeric id. A null id leaves the field out,
     * because Retrofit skips null form fields.
     */
    @FormUrlEncoded
    @POST("api/v2/generateotp")
    fun generateOtp(@Field(value = "UserEmailId") userEmailId: Int?): Call<EmptyResponse?>?

    @FormUrlEncoded
    @POST("api/v2/validateotp")
    fun validateOtp(@Field("OTP") userEneterOtp: String?): Call<AttemptsResponse?>

    /**
     * Takes no parameters, so the server must identify the user from the request itself.
     */
    @GET("api/v2/emaillist")
    fun getEmailList(): Call<EmailsResponse?>

    /**
     * Returns a non-null Call, unlike generateOtp's nullable one.
     */
    @GET("api/v2/mfasettings")
    fun getMFASettings(): Call<MfaSettingsResponse?>
}
