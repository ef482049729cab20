/*
 * Holds the Gson-serialised parameters of a gateway command for a relay: deviceType, a zone id
 * sent under the JSON name id, and state. Equality and hashing cover all three fields.
 */
package app.automation.gateway

import com.google.gson.annotations.SerializedName

class GatewayRelayParameter : GatewayParameter() {
    @SerializedName("deviceType")
    private var deviceType: String? = null

    /**
     * zoneId starts at -1 rather than null, so an unset zone is still written out and takes part
     * in equality.
     */
    @SerializedName("id")
    private var zoneId: Int? = -1

    @SerializedName("state")
    private var state: String? = null

    fun resetDeviceType(deviceType: String?) {
        this.deviceType = "home.dt.relay"
    }


    fun setState(state: String?) {
        this.state = state
    }


    fun setZoneId(zoneId: Int?) {
        this.zoneId = zoneId
    }

    /**
     * Compares field by field, with null matching only null; for example, zone -1 and zone null
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GatewayRelayParameter) {
            return false
        }
        if (deviceType != null) {
            if (deviceType != other.deviceType) {
                return false
            }
        } else if (other.deviceType != null) {
            return false
        }
        if (zoneId != null) {
            if (zoneId != other.zoneId) {
                return false
            }
        } else if (other.zoneId != null) {
            return false
        }
        if (state != null) {
            if (state != other.state) {
                return false
            }
        } else if (other.state != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = if (deviceType != null) deviceType.hashCode() else 0
        // Example: with only zoneId -1 set, the result is 31 * 0 + (-1) = -1, then 31 * -1 + 0 =
        // -31.
        result = 31 * result + if (zoneId != null) zoneId.hashCode() else 0
        result = 31 * result + if (state != null) state.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "GatewayRelayParameter(deviceType=" + deviceType.toString() + ", zoneId=" + zoneId.toString() + ", state=" + state.toString() + ")"
    }
}
