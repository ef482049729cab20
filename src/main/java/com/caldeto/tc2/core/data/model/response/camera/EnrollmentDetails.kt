/*
 * Holds three enrollment strings read by Gson from capitalized keys; each stays null when its key
 * is missing.
 */
package com.caldeto.tc2.core.data.model.response.camera

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class EnrollmentDetails : BaseResponse() {
    @SerializedName(value = "ProvisioningServerThumbprint")
    var provisioningServerThumbprint: String? = null

    @SerializedName(value = "ProvisioningServiceUri")
    var provisioningServiceUri: String? = null

    /**
     * This key capitalizes ID fully, unlike the other two keys.
     */
    @SerializedName(value = "RegistrationID")
    var registrationID: String? = null
}
