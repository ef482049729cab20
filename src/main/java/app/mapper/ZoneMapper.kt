/*
 * Converts panel data into response models. buildPanelFlags copies each non-null flag into a
 * differently named PanelStatusResponse field as 1 for true and 2 for false. toZoneInfoList turns
 * ZoneInfo2 entries into the ZoneInfo entries of a ZoneListResponse.
 */
package app.mapper

import app.panel.FlagStatus
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import com.caldeto.tc2.home.data.model.response.ZoneListResponse
import models.zones.ZoneInfo2

object ZoneMapper : ZoneBaseAdapter() {


    @JvmStatic
    fun buildPanelFlags(flagStatus: FlagStatus): PanelStatusResponse {
        val response = PanelStatusResponse()

        // A null flag skips its assignment, leaving that field as the PanelStatusResponse
        // constructor set it; for example, inAcLoss true gives isInACLoss 1.
        flagStatus.objectValue.panelFlags.inAcLoss?.let { inAcLoss ->
            response.isInACLoss = if (inAcLoss) 1 else 2
        }

        flagStatus.objectValue.panelFlags.inLowBattery?.let { isPanelLowBattery ->
            response.panelState = if (isPanelLowBattery) 1 else 2
        }

        flagStatus.objectValue.panelFlags.coverTamper?.let { isPanelCoverTamper ->
            response.armedState = if (isPanelCoverTamper) 1 else 2
        }

        flagStatus.objectValue.panelFlags.inBatteryMissing?.let { isPanelBatteryMissing ->
            response.troubleState = if (isPanelBatteryMissing) 1 else 2
        }

        flagStatus.objectValue.panelFlags.inRfJam?.let {
            response.bypassState = if (it) 1 else 2

        }

        return response
    }

    @JvmStatic
    fun toZoneInfoList(rawZoneInfoList: List<ZoneInfo2>?): ZoneListResponse {
        val response = ZoneListResponse()
        val zoneList = arrayListOf<ZoneInfo>()
        // Null or empty input still yields a response with an empty, non-null zones list.
        if (rawZoneInfoList.isNullOrEmpty()) {
            response.zones = zoneList
            return response
        }

        for (rawZone in rawZoneInfoList) {
            // Each raw zone becomes one ZoneInfo in input order, with its ids and status converted
            // by toInt().
            val zoneInfo = ZoneInfo(rawZone.zoneId.toInt(), rawZone.zoneStatus.toInt())
            zoneInfo.partitionId = rawZone.partitionId.toInt()
            zoneList.add(zoneInfo)
        }
        response.zones = zoneList

        return response
    }

}
