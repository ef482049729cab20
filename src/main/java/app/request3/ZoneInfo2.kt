package app.request3

import oo.c_2

/**
 * Zone id and status default to 0. Bypass can be turned on but never back off.
 */
public class ZoneInfo2 {

    @c_2("ZoneID")
    private var zoneID = 0

    @c_2("ByPass")
    private var byPass = false

    @c_2("ZoneStatus")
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
