/*
 * Holds one garage door as read from JSON by Gson, which maps each field by its SerializedName
 * key; setters are private, so callers only read the values after parsing.
 */
package g6

import com.caldeto.tc2.automation.common.data.model.response.SwitchConfiguration
import com.google.gson.annotations.SerializedName

/*
* This class includes the Garage Door json response data i.e. object name and value
* */
class GarageDoor {
    /**
     * Stays 0 when the key is absent from the response, as do stateTime and the false booleans.
     */
    @SerializedName("online_time")
    var onlineTime = 0
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("switchConfiguration")
    var switchConfiguration: SwitchConfiguration? = null
        private set

    @SerializedName("gateway_id")
    var gatewayId: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("state")
    var state: String? = null
        private set

    @SerializedName("battery_low")
    var batteryLow = false
        private set

    @SerializedName("state_time")
    var stateTime = 0
        private set

    @SerializedName("online")
    var online = false
        private set

    /**
     * Kept as a string rather than a boolean, so callers compare its text.
     */
    @SerializedName("can_remote_close")
    var canRemoteClose: String? = null
        private set

    /**
     * Labels fields with an m prefix inside ClassPojo brackets; the nested switchConfiguration
     * prints through its own toString.
     */
    override fun toString(): String {
        return "ClassPojo [mOnlineTime = " + onlineTime + ", mId = " + id + ", mSwitchConfiguration = " + switchConfiguration + ", mGatewayId = " + gatewayId + ", mName = " + name + ", mState = " + state + ", mBatteryLow = " + batteryLow + ", mStateTime = " + stateTime + ", mOnline = " + online + ", mCanRemoteClose = " + canRemoteClose + "]"
    }
}
