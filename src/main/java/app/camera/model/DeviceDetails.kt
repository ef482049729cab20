/*
 * Gson-mapped device details response with identity, type, variant, bridging, parent, location,
 * partition, firmware and serial fields; status is the only one any method here reads.
 */
package app.camera.model

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class DeviceDetails : BaseResponse() {

    @SerializedName("deviceId")
    private var deviceId = 0

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("identifier")
    private var identifier: String? = null

    @SerializedName("deviceType")
    private var deviceType: String? = null

    @SerializedName("deviceVariant")
    private var deviceVariant: String? = null

    @SerializedName("isBridged")
    private var isBridged: Boolean? = null

    @SerializedName("parentDeviceId")
    private var parentDeviceId: Int = 0

    @SerializedName("locationId")
    private var locationId: Int = 0

    /**
     * Raw status string from the response, null when the key is absent.
     */
    @SerializedName("status")
    private var status: String? = null

    @SerializedName("firmwareVersion")
    private var firmwareVersion: String? = null

    @SerializedName("partitionId")
    private var partitionId: Int = 0

    @SerializedName("deviceSerialNumber")
    private var deviceSerialNumber: String? = null


    /**
     * Builds a new ManageFeedbackResponse on every call. The result passed to it comes from
     * a case-insensitive comparison of status with "Registered".
     */
    fun getRegistrationStatus(): ManageFeedbackResponse {
        // Kotlin's nullable String.equals returns false for a null status, so a missing status
        // yields false, while "REGISTERED" or "registered" yields true.
        return ManageFeedbackResponse(status.equals("Registered", ignoreCase = true))
    }

}
