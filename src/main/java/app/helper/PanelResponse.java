/*
 * Gson model of a panel status reply: the result code and data from BaseResponse, plus a
 * PanelStatus, an alarm-responded flag and a cover-tamper flag. copy builds a new response with
 * new PanelStatus, Partitions and ZoneInfo objects, so setters called on the copy leave this one
 * unchanged. equals and hashCode look only at the panel status.
 */
package app.helper;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.Partitions;
import java.util.ArrayList;
import java.util.Iterator;
import com.google.gson.annotations.SerializedName;

public class PanelResponse extends BaseResponse {
  /**
   * Gson reads this from either PanelMetadataAndStatus or PanelStatus in the JSON, and writes it
   * as PanelMetadataAndStatus.
   */
  @SerializedName(alternate = {"PanelStatus"}, value = "PanelMetadataAndStatus")
  private PanelStatus panelStatus;

  @SerializedName("IsAlarmResponded")
  private boolean isAlarmResponded;

  @SerializedName("IsCoverTampered")
  private boolean isCoverTampered;

  /**
   * Rebuilds the status, each partition and each zone through setters. The partition list is
   * walked as it is, while a null zone list is read as empty, so the copy always gets a non-null
   * zone list. The result code and data are not set, so the copy keeps the values from
   * BaseResponse's no-argument constructor.
   */
  public final PanelResponse copy() {
    PanelResponse response = new PanelResponse();
    response.isAlarmResponded = this.isAlarmResponded;
    response.isCoverTampered = this.isCoverTampered;
    PanelStatus originalStatus = this.panelStatus;
    PanelStatus copiedStatus = new PanelStatus();

    copiedStatus.setConfigurationSequenceNumber(originalStatus.getConfigurationSequenceNumber());
    copiedStatus.setInACLoss(originalStatus.isInACLoss());
    copiedStatus.setPromptForImportSecuritySettings(originalStatus.isPromptForImportSecuritySettings());
    copiedStatus.setInLowBattery(originalStatus.isInLowBattery());
    copiedStatus.setInBatteryMissing(originalStatus.isInBatteryMissing());
    copiedStatus.setEntryDelayEnabled(originalStatus.isEntryDelayEnabled());
    copiedStatus.setInRfJam(originalStatus.isInRfJam());
    copiedStatus.setSyncSecDeviceFlag(originalStatus.isSyncSecDeviceFlag());
    copiedStatus.setLastUpdatedTimestampTicks(originalStatus.getLastUpdatedTimestampTicks());

    ArrayList<Partitions> originalPartitions = originalStatus.getPartitions();
    ArrayList<Partitions> copiedPartitions = new ArrayList<>();
    // Partitions are copied in the source's order, including the public partitionIndex and
    // isSelected fields.
    Iterator it = originalPartitions.iterator();
    while(it.hasNext()) {
      Partitions originalPart = (Partitions) it.next();
      Partitions copiedPart = new Partitions();

      copiedPart.setLocked(originalPart.isLocked());
      copiedPart.setOverrideTimeStamp(originalPart.getOverrideTimeStamp());
      copiedPart.setOverrideArmingState(originalPart.getOverrideArmingState());
      copiedPart.setFireEnabled(originalPart.isFireEnabled());
      copiedPart.setInWalkTest(originalPart.isInWalkTest());
      copiedPart.setNightStayEnabled(originalPart.isNightStay());
      copiedPart.setCommonEnabled(originalPart.isCommonEnabled());
      copiedPart.setArmingState(originalPart.getArmingState());
      copiedPart.setPartitionName(originalPart.getPartitionName());
      copiedPart.setArmingState(originalPart.getArmingState());
      copiedPart.setPartitionId(originalPart.getPartitionId());
      copiedPart.setStayArmed(originalPart.isStayArmed());
      copiedPart.setAlarmTriggerTime(originalPart.getAlarmTriggerTime());
      copiedPart.partitionIndex = originalPart.partitionIndex;
      copiedPart.isSelected = originalPart.isSelected;

      copiedPartitions.add(copiedPart);
    }

    copiedStatus.setPartitions(copiedPartitions);

    ArrayList<ZoneInfo> originalZones = originalStatus.getZones() != null ? originalStatus.getZones() : new ArrayList<ZoneInfo>();
    ArrayList<ZoneInfo> copiedZones = new ArrayList<>();
    Iterator zoneIterator = originalZones.iterator();
    while(zoneIterator.hasNext()) {
      ZoneInfo originalZone = (ZoneInfo) zoneIterator.next();
      ZoneInfo copiedZone = new ZoneInfo();
      copiedZone.setZoneId(originalZone.getZoneId());
      copiedZone.setZoneTypeId(originalZone.getZoneTypeId());
      copiedZone.setZoneStatus(originalZone.getZoneStatus());
      copiedZone.setFaulted(originalZone.isFaulted());
      copiedZone.setInTrouble(originalZone.isInTrouble());
      copiedZone.setBypassed(originalZone.isBypassed());
      copiedZone.setInAlarm(originalZone.isInAlarm());
      copiedZone.setPartitionId(originalZone.getPartitionId());
      copiedZone.setTampered(originalZone.isTampered());
      copiedZone.setCanBeBypassed(originalZone.getCanBeBypassed());
      copiedZone.zoneName = originalZone.zoneName;
      // The copy stores the description that resolveZoneDescription returns for a null Context, as
      // a plain value.
      copiedZone.setZoneDescription(originalZone.resolveZoneDescription((android.content.Context) null));
      copiedZone.setZoneStatusDescription(originalZone.getZoneStatusDescription());
      copiedZone.syncFlag = originalZone.syncFlag;
      copiedZone.supervised = originalZone.supervised;
      copiedZone.setAlarmTriggerTime(originalZone.getAlarmTriggerTime());
      copiedZones.add(copiedZone);
    }

    copiedStatus.setZones(copiedZones);
    copiedStatus.setEntryDelayEnabled(this.panelStatus.isEntryDelayEnabled());
    response.panelStatus = copiedStatus;
    return response;
  }

  /**
   * Two responses are equal when they are the same class and their panel statuses are equal or
   * both null. The two flags and the result code and data are ignored. For example, two replies
   * with equal statuses but different isCoverTampered values compare equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      PanelResponse that = (PanelResponse) obj;
      return this.panelStatus != null ? this.panelStatus.equals(that.panelStatus) : that.panelStatus == null;
    } else {
      return false;
    }
  }

  public final PanelStatus getPanelStatus() {
    return this.panelStatus;
  }

  /**
   * Matches equals by hashing only the panel status and gives 0 when it is null, so equal
   * responses always hash alike.
   */
  @Override
  public final int hashCode() {
    return this.panelStatus != null ? this.panelStatus.hashCode() : 0;
  }

  public final boolean isAlarmResponded() {
    return this.isAlarmResponded;
  }

  public final boolean isCoverTampered() { return this.isCoverTampered; }

  /**
   * Only sets the flag to true; no method here clears it, though Gson can still read false from
   * the JSON.
   */
  public final void markAlarmResponded() {
    this.isAlarmResponded = true;
  }

  public final void setCoverTampered(boolean value) { this.isCoverTampered = value; }

  public final void setPanelStatus(PanelStatus status) {
    this.panelStatus = status;
  }
}
