/*
 * Carries the same eight nullable feature flags and JSON keys as OmahaFeatureGetResponse, but
 * extends BaseResponse with no constructor argument instead of BaseResponseModel.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName
import app.helper.BaseResponse

/**
 * Flags default to false, but an explicit JSON null still produces null, so readers must handle
 * null separately from false.
 */
data class OmahaFeatureResponse(
    @SerializedName("systemSettings")
    val systemSettings: Boolean? = false,
    @SerializedName("walkMode")
    val walkMode: Boolean? = false,
    @SerializedName("badgeEnrollment")
    val badgeEnrollment: Boolean? = false,
    @SerializedName("chimeBeepVolume")
    val chimeBeepVolume: Boolean? = false,
    @SerializedName("chime")
    val chime: Boolean? = false,
    @SerializedName("instantArm")
    val instantArm: Boolean? = false,
    @SerializedName("remoteConfig")
    val remoteConfig: Boolean? = false,
    @SerializedName("omahaSiren")
    val omahaSiren: Boolean?= false
): BaseResponse()
