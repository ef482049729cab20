/*
 * Request body describing a partner camera, its firmware and its certificate flow, with each field
 * written under its SerializedName key.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so only serialization and the generated equals, hashCode and toString
 * read them.
 */
data class DeviceInfo(
    @field:SerializedName("PartnerCameraMacAddress")
    private val partnerCameraMacAddress: String?,

    @field:SerializedName("PartnerCameraName")
    private val partnerCameraName: String?,

    @field:SerializedName("PartnerCameraSerialNumber")
    private val partnerCameraSerialNumber: String?,

    @field:SerializedName("PartnerCameraType")
    private val partnerCameraType: String?,

    @field:SerializedName("pkicertinfo")
    private val pkicertinfo: String?,

    @field:SerializedName("FirmwareVersion")
    private val firmwareVersion: String?,

    @field:SerializedName("OldCertFlowRequired")
    private val isOldCertFlowRequired: Boolean?
)
