/*
 * Gson model for one location entry. Only the id and panel status have getters, and each field
 * stays null when its key is absent from the JSON.
 */
package app.locations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.helper.PanelStatus

class LocationInfo2 {
    @SerializedName("LocationID")
    @Expose
    private var locationId: Int? = null

    @SerializedName("LocationName")
    @Expose
    private var locationName: String? = null

    @SerializedName("ResultData")
    @Expose
    private var resultData: String? = null

    @SerializedName("PanelMetadataAndStatus")
    @Expose
    private var panelMetadataAndStatus: PanelStatus? = null

    fun getLocationId(): Int? {
        return locationId
    }

    fun getPanelMetadataAndStatus(): PanelStatus? {
        return panelMetadataAndStatus
    }
}
