/*
 * Carries a panel's status under message id 15: its zones, partitions, status items and several
 * state numbers and flags. All of these are public fields that callers read and write directly,
 * and toString gives a debug summary of some of them.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.network.signalr.models.partitionstatus.Partition;

import java.util.ArrayList;
import java.util.List;

import app.zone.event.EventRecord2;

public final class PanelStatusResponse extends BaseResponseModel
{
    public ArrayList<ZoneInfo> zones;
    public ArrayList<Partition> partitions;
    public long lastUpdatedTimestampTicks;
    public int configurationSequenceNumber;
    public int isInACLoss;
    public boolean syncSecDeviceFlag;
    public boolean promptForImportSecuritySettings;
    public int bypassState;
    public int armedState;
    public int panelState;
    public int troubleState;
    public List<EventRecord2> statusItems;

    /**
     * Constructor.
     */
    public PanelStatusResponse()
    {
        super(15);
    }

    /**
     * Only the first partition's arming state is included, and only when the list holds at least
     * one partition; the bypass, armed, panel and trouble states and the status items are left
     * out.
     */
    @Override
    public final String toString()
    {
        String partitionInfo = "";
        if (this.partitions != null && !this.partitions.isEmpty()) {
            partitionInfo = ", partitionInfos=" + this.partitions.get(0).getArmingState();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("GetPanelMetaDataAndFullStatusResponseEx{");
        sb.append(partitionInfo);
        sb.append("zoneInfos=");
        sb.append(this.zones);
        sb.append(", lastUpdatedTimestampTicks=");
        sb.append(this.lastUpdatedTimestampTicks);
        sb.append(", configurationSequenceNumber=");
        sb.append(this.configurationSequenceNumber);
        sb.append(", isInACLoss=");
        sb.append(this.isInACLoss);
        sb.append(", syncSecDeviceFlag=");
        sb.append(this.syncSecDeviceFlag);
        sb.append(", promptForImportSecuritySettings=");
        sb.append(this.promptForImportSecuritySettings);
        sb.append('}');
        return sb.toString();
    }
}
