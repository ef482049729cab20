/*
 * Extends BaseResponse with the door and gateway lists that Gson reads from the Wifigaragedoors
 * key, null when that key is absent.
 */
package g6

import com.google.gson.annotations.SerializedName
import app.helper.BaseResponse

class VeldetroGarageDoors : BaseResponse() {
    @SerializedName("Wifigaragedoors")
    var wifiGarageDoors:GarageDoorsAndGateways? = null
        private set

    override fun toString(): String {
        return "VeldetroGarageDoors{" +
                "Wifigaragedoors=" + wifiGarageDoors +
                '}'
    }

}
