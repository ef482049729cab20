/*
 * Extends BaseResponse with the enrollment details object Gson reads from EnrollmentDetails, null
 * when absent.
 */
package com.caldeto.tc2.core.data.model.response.camera

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class EnrollPartnerCameraRestResponse : BaseResponse() {
    @SerializedName(value = "EnrollmentDetails")
    var enrollmentDetails: EnrollmentDetails? = null
}
