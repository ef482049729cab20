/*
 * Holds a panel status reply as Gson maps it from JSON: seven boolean trouble and prompt flags,
 * entry delay and sync flags, a configuration sequence number, an update timestamp in ticks, and
 * lists of partitions and zones. Equality looks only at the seven flags, the partition list, and
 * the zones' IDs and statuses, so replies that differ only in sequence number, timestamp, entry
 * delay or sync flag compare equal. Getters and setters read and replace fields directly, and the
 * lists are shared by reference.
 */
package app.helper;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.Partitions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class PanelStatus extends BaseResponse {
    /**
     * Each JSON key comes from a SerializedName, so renaming a field leaves parsing alone, but a
     * mismatched key leaves its field at the default value.
     */
    @com.google.gson.annotations.SerializedName("Bell1SupervisionFailure")
    private boolean bell1SupervisionFailure;
    @com.google.gson.annotations.SerializedName("Bell2SupervisionFailure")
    private boolean bell2SupervisionFailure;
    @com.google.gson.annotations.SerializedName("ConfigurationSequenceNumber")
    private int configurationSequenceNumber;
    @com.google.gson.annotations.SerializedName("IsEntryDelayEnabled")
    private boolean entryDelayEnabled;
    @com.google.gson.annotations.SerializedName("IsInACLoss")
    private boolean inACLoss;
    @com.google.gson.annotations.SerializedName("IsInBatteryMissing")
    private boolean inBatteryMissing;
    @com.google.gson.annotations.SerializedName("IsInLowBattery")
    private boolean inLowBattery;
    @com.google.gson.annotations.SerializedName("IsInRfJam")
    private boolean inRfJam;
    /**
     * Ticks are stored exactly as read; nothing here converts them into a time.
     */
    @com.google.gson.annotations.SerializedName("LastUpdatedTimestampTicks")
    private long lastUpdatedTimestampTicks;
    @com.google.gson.annotations.SerializedName("Partitions")
    private ArrayList<Partitions> partitions;
    @com.google.gson.annotations.SerializedName("PromptForImportSecuritySettings")
    private boolean promptForImportSecuritySettings;
    @com.google.gson.annotations.SerializedName("SyncSecDeviceFlag")
    private boolean syncSecDeviceFlag;
    @com.google.gson.annotations.SerializedName("Zones")
    private ArrayList<ZoneInfo> zones;

    /**
     * The runtime class must match, so an instance of a subclass never equals a plain PanelStatus.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && getClass() == other.getClass()) {
            PanelStatus panelStatus = (PanelStatus) other;
            // The seven flags are checked first; configurationSequenceNumber, entryDelayEnabled,
            // lastUpdatedTimestampTicks and syncSecDeviceFlag are never compared.
            if (this.inACLoss != panelStatus.inACLoss || this.promptForImportSecuritySettings != panelStatus.promptForImportSecuritySettings || this.inLowBattery != panelStatus.inLowBattery || this.inBatteryMissing != panelStatus.inBatteryMissing || this.inRfJam != panelStatus.inRfJam || this.bell1SupervisionFailure != panelStatus.bell1SupervisionFailure || this.bell2SupervisionFailure != panelStatus.bell2SupervisionFailure) {
                return false;
            }
            ArrayList<Partitions> ownPartitions = this.partitions;
            // Partition lists compare with ArrayList.equals, element by element in order, and two
            // null lists match.
            if (ownPartitions != null ? !ownPartitions.equals(panelStatus.partitions) : panelStatus.partitions != null) {
                return false;
            }
            ArrayList<ZoneInfo> ownZones = this.zones;
            // Zones compare one way and ignore order. Each own zone needs a zone with the same ID
            // in the other list, the first such zone decides, and its status must match. For
            // example, own [id 1 status 0] equals other [id 2 status 3, id 1 status 0], but not
            // the reverse, because id 2 has no counterpart.
            if (ownZones != null) {
                ArrayList<ZoneInfo> otherZones = panelStatus.zones;
                Iterator<ZoneInfo> it = ownZones.iterator();
                while (it.hasNext()) {
                    ZoneInfo next = it.next();
                    // This null check sits inside the loop, so an empty own list still equals a
                    // null other list.
                    if (otherZones == null) {
                        return false;
                    }
                    Iterator<ZoneInfo> otherIterator = otherZones.iterator();
                    // every zone must have a counterpart with the same id and status
                    while (true) {
                        if (!otherIterator.hasNext()) {
                            return false;
                        }
                        ZoneInfo otherZone = otherIterator.next();
                        if (next.getZoneId() == otherZone.getZoneId()) {
                            if (next.getZoneStatus() != otherZone.getZoneStatus()) {
                                return false;
                            }
                            break;
                        }
                    }
                }
            } else if (panelStatus.zones != null) {
                // Own zones are null but the other's are set, so the statuses are unequal, even if
                // the other list is empty.
                return false;
            }
            return true;
        }
        return false;
    }

    public final boolean getBell1SupervisionFailure() {
        return this.bell1SupervisionFailure;
    }

    public final boolean getBell2SupervisionFailure() {
        return this.bell2SupervisionFailure;
    }

    public final int getConfigurationSequenceNumber() {
        return this.configurationSequenceNumber;
    }

    public final long getLastUpdatedTimestampTicks() {
        return this.lastUpdatedTimestampTicks;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this status and
     * its equality.
     */
    public final ArrayList<Partitions> getPartitions() {
        return this.partitions;
    }

    public final ArrayList<ZoneInfo> getZones() {
        return this.zones;
    }

    /**
     * Hashes the seven trouble flags only, so statuses that equals matches hash alike: partitions
     * and zones hash by identity, and zones compare one way.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new boolean[]{inACLoss, promptForImportSecuritySettings, inLowBattery, inBatteryMissing, inRfJam, bell1SupervisionFailure, bell2SupervisionFailure});
    }

    public final boolean isEntryDelayEnabled() {
        return this.entryDelayEnabled;
    }

    public final boolean isInACLoss() {
        return this.inACLoss;
    }

    public final boolean isInBatteryMissing() {
        return this.inBatteryMissing;
    }

    public final boolean isInLowBattery() {
        return this.inLowBattery;
    }

    public final boolean isInRfJam() {
        return this.inRfJam;
    }

    public final boolean isPromptForImportSecuritySettings() {
        return this.promptForImportSecuritySettings;
    }

    public final boolean isSyncSecDeviceFlag() {
        return this.syncSecDeviceFlag;
    }

    public final void setConfigurationSequenceNumber(int configurationSequenceNumber) {
        this.configurationSequenceNumber = configurationSequenceNumber;
    }

    public final void setEntryDelayEnabled(boolean entryDelayEnabled) {
        this.entryDelayEnabled = entryDelayEnabled;
    }

    public final void setInACLoss(boolean inACLoss) {
        this.inACLoss = inACLoss;
    }

    public final void setInBatteryMissing(boolean inBatteryMissing) {
        this.inBatteryMissing = inBatteryMissing;
    }

    public final void setInLowBattery(boolean inLowBattery) {
        this.inLowBattery = inLowBattery;
    }

    public final void setInRfJam(boolean inRfJam) {
        this.inRfJam = inRfJam;
    }

    public final void setLastUpdatedTimestampTicks(long lastUpdatedTimestampTicks) {
        this.lastUpdatedTimestampTicks = lastUpdatedTimestampTicks;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public final void setPartitions(ArrayList<Partitions> partitions) {
        this.partitions = partitions;
    }

    public final void setPromptForImportSecuritySettings(boolean promptForImportSecuritySettings) {
        this.promptForImportSecuritySettings = promptForImportSecuritySettings;
    }

    public final void setSyncSecDeviceFlag(boolean syncSecDeviceFlag) {
        this.syncSecDeviceFlag = syncSecDeviceFlag;
    }

    public final void setZones(ArrayList<ZoneInfo> zones) {
        this.zones = zones;
    }
}
