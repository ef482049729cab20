/*
 * Zone entry for one thermostat, serialized by Gson under capitalized keys: heat and cool set
 * points, a fan mode id and the thermostat id. It is a plain class rather than a data class, so
 * equality, hashing and the text form are written by hand over the same four fields.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ControlCarrierThermostatRequestZones(
    @field:SerializedName("HeatSetPoint") val heatSetPoint: Int,
    @field:SerializedName("CoolSetPoint") val coolSetPoint: Int,
    @field:SerializedName("FanMode") val thermostatFanModeID: Int,
    @field:SerializedName("ThermostatId") val thermostatId: Long
) {
    /**
     * Two zones are equal only when all four fields match. thermostatId is compared first, so
     * entries for different thermostats fail fast.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ControlCarrierThermostatRequestZones) return false
        if (thermostatId != other.thermostatId) return false
        if (heatSetPoint != other.heatSetPoint) return false
        if (coolSetPoint != other.coolSetPoint) return false
        return thermostatFanModeID == other.thermostatFanModeID
    }

    /**
     * Uses the same four fields as equals, so equal zones always hash equally. Each step
     * multiplies the running value by 31 before adding the next field, so field order affects the
     * result.
     */
    override fun hashCode(): Int {
        var result = thermostatId.hashCode()
        result = result * 31 + heatSetPoint.hashCode()
        result = result * 31 + coolSetPoint.hashCode()
        result = result * 31 + thermostatFanModeID.hashCode()
        return result
    }

    override fun toString(): String {
        return "ControlCarrierThermostatRequestZones(thermostatId=" + thermostatId + ", heatSetPoint=" + heatSetPoint +
            ", coolSetPoint=" + coolSetPoint + ", thermostatFanModeID=" + thermostatFanModeID + ")"
    }
}
