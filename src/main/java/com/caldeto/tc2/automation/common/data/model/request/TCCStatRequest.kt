/*
 * Gson-mapped partner request; every field has a default, so it can be built empty and filled in
 * later.
 */
package com.caldeto.tc2.automation.common.data.model.request

import com.google.gson.annotations.SerializedName

data class TCCStatRequest(
    @SerializedName("locationId")
    var locationId: Long = 0L,

    @SerializedName("partnerName")
    var partnerName:String = "",

    @SerializedName("partnerId")
    var partnerId:String = "",

    @SerializedName("customInfo")
    var customInfo: TCCStatCustomInfo? = null)
