/*
 * Holds the Gson-serialised parameters of a gateway command for a garage device: deviceType,
 * garageId and status under those JSON names. Equality and hashing are based on the same three
 * fields.
 */
package app.automation.gateway

import com.google.gson.annotations.SerializedName

class GatewayDeviceParameter : GatewayParameter() {
    @SerializedName("deviceType")
    private var deviceType: String? = null

    @SerializedName("garageId")
    private var garageId: Int? = null

    @SerializedName("status")
    private var status: String? = null

    fun setDeviceType(deviceType: String?) {
        this.deviceType = deviceType
    }

    fun setGarageId(garageId: Int?) {
        this.garageId = garageId
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    /**
     * Two parameters are equal when every field matches, with null equal only to null. The check
     * uses is, so a subclass instance can also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GatewayDeviceParameter) {
            return false
        }
        if (deviceType != null) {
            if (deviceType != other.deviceType) {
                return false
            }
        } else if (other.deviceType != null) {
            return false
        }
        if (garageId != null) {
            if (garageId != other.garageId) {
                return false
            }
        } else if (other.garageId != null) {
            return false
        }
        if (status != null) {
            if (status != other.status) {
                return false
            }
        } else if (other.status != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes as 31 times the previous result plus the next hash, using 0
        // for null, so equal objects hash alike. Example: all fields null gives 0.
        var result: Int = if (deviceType != null) deviceType.hashCode() else 0
        result = 31 * result + if (garageId != null) garageId.hashCode() else 0
        result = 31 * result + if (status != null) status.hashCode() else 0
        return result
    }

    override fun toString(): String {
        // Null fields print as the text null, because toString is called on a nullable receiver.
        return "GatewayDeviceParameter(deviceType=" + deviceType.toString() + ", garageId=" + garageId.toString() + ", status=" + status.toString() + ")"
    }
}
