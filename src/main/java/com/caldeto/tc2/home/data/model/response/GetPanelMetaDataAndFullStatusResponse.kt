/*
 * Gson response model that holds the panel metadata and status object under
 * "PanelMetadataAndStatus". Equality, hash code and string form depend only on that one field and
 * never call the BaseResponse versions.
 */
package com.caldeto.tc2.home.data.model.response

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Models for API responses are defined herein.
 */

@Suppress("unused")
class GetPanelMetaDataAndFullStatusResponse : BaseResponse() {

    @SerializedName("PanelMetadataAndStatus")
    var panelMetadataAndStatus: PanelMetadataAndStatus? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetPanelMetaDataAndFullStatusResponse) return false
        if (panelMetadataAndStatus != other.panelMetadataAndStatus) return false
        return true
    }

    /**
     * Returns 0 for a null field, which matches equals, where two null fields compare equal.
     */
    override fun hashCode(): Int {
        return panelMetadataAndStatus?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GetPanelMetaDataAndFullStatusResponse(" + "panelMetadataAndStatus=$panelMetadataAndStatus" + ")"
    }
}
