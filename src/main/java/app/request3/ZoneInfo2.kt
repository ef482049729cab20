/*
 * Gson zone entry whose id, bypass flag and status start at 0, false and 0; its methods can set
 * bypass but never clear it.
 */
package app.request3

import com.google.gson.annotations.SerializedName

public class ZoneInfo2 {

    @SerializedName("ZoneID")
    private var zoneID = 0

    @SerializedName("ByPass")
    private var byPass = false

    @SerializedName("ZoneStatus")
    private var zoneStatus = 0

    fun enableBypass(){
        byPass = true
    }

    fun setZoneId(zoneID: Int) {
        this.zoneID = zoneID
    }

    fun setZoneStatus(zoneStatus: Int){
        this.zoneStatus = zoneStatus
    }

}
