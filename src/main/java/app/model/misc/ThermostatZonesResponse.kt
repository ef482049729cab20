/*
 * Carries the Zones list of a response; the getter can return null or a list with null entries,
 * while the setter takes only a non-null list.
 */
package app.model.misc

import app.helper.BaseResponse
import com.google.gson.annotations.SerializedName

class ThermostatZonesResponse : BaseResponse() {
    @SerializedName("Zones")
    private var zones: List<ThermostatZone?>? = null

    fun getZones(): List<ThermostatZone?>? {
        return zones
    }

    fun setZones(zones: ArrayList<ThermostatZone>) {
        this.zones = zones
    }
}
