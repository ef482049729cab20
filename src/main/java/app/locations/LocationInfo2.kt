package app.locations

import app.helper.PanelStatus

/**
 * Every field starts null, and only the id and panel status are readable, so callers must handle
 * null for both.
 */
class LocationInfo2 {
    @oo.c_2("LocationID")
    @oo.a_2
    private var locationId: Int? = null

    @oo.c_2("LocationName")
    @oo.a_2
    private var locationName: String? = null

    @oo.c_2("ResultData")
    @oo.a_2
    private var resultData: String? = null

    @oo.c_2("PanelMetadataAndStatus")
    @oo.a_2
    private var panelMetadataAndStatus: PanelStatus? = null

    fun getLocationId(): Int? {
        return locationId
    }

    fun getPanelMetadataAndStatus(): PanelStatus? {
        return panelMetadataAndStatus
    }
}
