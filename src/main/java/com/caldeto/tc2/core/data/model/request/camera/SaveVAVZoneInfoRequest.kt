/*
 * Request carrying a camera serial number and a list of zone ids.
 */
package com.caldeto.tc2.core.data.model.request.camera

import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.obrinia.wcf.ArrayOfInt

import app.helper.AppHelper

class SaveVAVZoneInfoRequest(
    val cameraSerialNumber: String,
    val zoneIds: ArrayOfInt
) : BaseRequestModel(1028) {
    /**
     * Defined by a getter, so it is re-read on each access.
     */
    val selectedLocationId: Long
        get() = AppHelper.getSelectedLocationId2()
}
