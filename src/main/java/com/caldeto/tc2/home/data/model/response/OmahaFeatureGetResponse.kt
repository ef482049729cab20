/*
 * Gson-mapped set of eight nullable feature flags, each defaulting to false, with 140 passed to
 * the BaseResponseModel constructor.
 */
package com.caldeto.tc2.home.data.model.response

import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; a key missing
 * from the JSON stays false, but an explicit JSON null yields null.
 */
data class OmahaFeatureGetResponse(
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
): BaseResponseModel(140)
