/*
 * Pairs a thermostat ID from ThermostatId with an optional EndTime string, and compares and hashes
 * instances by both.
 */
package app.model.misc

import com.google.gson.annotations.SerializedName

class ThermostatZone(@field:SerializedName("ThermostatId") val thermostatId: Long) {
    @SerializedName("EndTime")
    val endTime: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThermostatZone) return false

        if (thermostatId != other.thermostatId) return false
        if (endTime != other.endTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = thermostatId.hashCode()
        // A null endTime hashes to 0 here instead of throwing.
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "ControlCarrierThermostatResponseZones(thermostatId=$thermostatId, endTime=$endTime)"
    }
}
