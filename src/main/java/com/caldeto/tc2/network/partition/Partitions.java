/*
 * Holds one partition of a security panel as read from JSON through Gson's @SerializedName keys,
 * plus client-side fields that other code sets directly. Instances can be built from JSON or
 * passed through an Android Parcel, and writeToParcel and the Parcel constructor must keep the
 * same field order. equals and hashCode decide when two snapshots count as the same, comparing
 * server fields with some case-insensitive and conditional rules.
 */
package com.caldeto.tc2.network.partition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

public class Partitions extends BaseResponse implements Parcelable {

    /**
     * Android requires this static CREATOR to rebuild instances. createFromParcel hands the Parcel
     * to the Parcel constructor, and newArray returns a Partitions array of the requested size.
     */
    public static final Creator<Partitions> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel in) {
            return new Partitions(in);
        }

        public final Object[] newArray(int size) {
            return new Partitions[size];
        }
    };

    @SerializedName("IsLocked")
    private boolean locked;
    @SerializedName("OverrideArmingState")
    private int overrideArmingState;
    @SerializedName("OverrideTimeStamp")
    private String overrideTimeStamp;
    @SerializedName("IsFireEnabled")
    private boolean fireEnabled;
    @SerializedName("IsInWalkTest")
    private boolean inWalkTest;
    @SerializedName("IsCommonEnabled")
    private boolean commonEnabled;
    @SerializedName("PartitionArmingState")
    private int partitionArmingState;
    @SerializedName("PartitionName")
    private String partitionName;
    @SerializedName("ArmingState")
    private int armingState;
    @SerializedName("PartitionID")
    private int partitionId;
    /**
     * Kept as the raw int from the JSON rather than a boolean; isNightStay reads it, and
     * setNightStayEnabled writes only 1 or 0.
     */
    @SerializedName("IsNightStayEnabled")
    private int nightStayEnabled;
    @SerializedName("IsStayArmed")
    private boolean stayArmed;
    @SerializedName("AlarmTriggerTime")
    private String alarmTriggerTime;
    @SerializedName("AlarmTriggerTimeLocalized")
    private String alarmTriggerTimeLocalized;
    /**
     * These public fields are set by client code, not from JSON. Of them only partitionFlags is
     * parcelled, compared in equals and hashed, while partitionIndex, isSelected and partitionKey
     * are lost when parcelled.
     */
    public int partitionIndex;
    public boolean isSelected = false;
    public int partitionFlags = 0;
    public String partitionKey;
    /**
     * Client-side state kept by the panel status manager, neither parcelled nor compared: the
     * result code of the last command (0 none pending, 1001 done) with its message, the number of
     * open zones and whether a zone of the partition is in alarm.
     */
    public int commandStatus;
    public String commandMessage;
    public int openZoneCount;
    public boolean hasAlarmZones;
    /**
     * hidden and disabled come only from JSON: they have no setters, they are not parcelled and
     * equals ignores them.
     */
    @SerializedName("IsHidden")
    private boolean hidden;
    @SerializedName("IsDisabled")
    private boolean disabled;

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isDisabled() {
        return disabled;
    }

    // Both 0 and -1 mean night stay is off
    public final boolean isNightStay() {
        return nightStayEnabled != -1 && nightStayEnabled != 0;
    }

    public final boolean isStayArmed() {
        return stayArmed;
    }


    public final int getOverrideArmingState() {
        return overrideArmingState;
    }


    public final String getOverrideTimeStamp() {
        return overrideTimeStamp;
    }


    public final int getPartitionId() {
        return partitionId;
    }


    public final String getPartitionName() {
        return partitionName;
    }


    public final void setArmingState(int armingState) {
        this.armingState = armingState;
    }


    public final void setCommonEnabled(boolean commonEnabled) {
        this.commonEnabled = commonEnabled;
    }


    public final void setFireEnabled(boolean fireEnabled) {
        this.fireEnabled = fireEnabled;
    }


    public final void setInWalkTest(boolean inWalkTest) {
        this.inWalkTest = inWalkTest;
    }


    public final void setLocked(boolean locked) {
        this.locked = locked;
    }


    /**
     * Stores 1 for true and 0 for false, so other values such as -1 can come only from JSON or a
     * parcel.
     */
    public final void setNightStayEnabled(boolean enabled) {
        if (enabled) {
            nightStayEnabled = 1;
        } else {
            nightStayEnabled = 0;
        }

    }


    public final void setStayArmed(boolean stayArmed) {
        this.stayArmed = stayArmed;
    }


    public final void setOverrideArmingState(int overrideArmingState) {
        this.overrideArmingState = overrideArmingState;
    }


    public final String getAlarmTriggerTime() {
        return alarmTriggerTime;
    }

    public final void setAlarmTriggerTime(String alarmTriggerTime) {
        this.alarmTriggerTime = alarmTriggerTime;
    }


    public final void setOverrideTimeStamp(String overrideTimeStamp) {
        this.overrideTimeStamp = overrideTimeStamp;
    }

    /**
     * 0 tells Android the parcelled form holds no file descriptors.
     */
    public final int describeContents() {
        return 0;
    }


    public final void setPartitionId(int partitionId) {
        this.partitionId = partitionId;
    }

    /**
     * Compares server state rather than identity, ignoring overrideTimeStamp, hidden, disabled and
     * the client fields other than partitionFlags. The check uses getClass, so a subclass instance
     * never equals a plain Partitions.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        Partitions partitions = (Partitions) other;
        if (locked != partitions.locked) {
            return false;
        }
        if (overrideArmingState != partitions.overrideArmingState) {
            return false;
        }
        if (fireEnabled != partitions.fireEnabled) {
            return false;
        }
        if (inWalkTest != partitions.inWalkTest) {
            return false;
        }
        if (commonEnabled != partitions.commonEnabled) {
            return false;
        }
        if (partitionArmingState != partitions.partitionArmingState) {
            return false;
        }
        // The arming state is only compared when fire is not enabled
        if (!fireEnabled && armingState != partitions.armingState) {
            return false;
        }
        if (partitionId != partitions.partitionId) {
            return false;
        }
        if (nightStayEnabled != partitions.nightStayEnabled) {
            return false;
        }
        if (stayArmed != partitions.stayArmed) {
            return false;
        }
        if (partitionFlags != partitions.partitionFlags) {
            return false;
        }
        // The three checks on each trigger time make a null-safe, case-insensitive match. Two
        // nulls are equal and one null is not, and two strings differ only if they differ ignoring
        // case, so 10:00 AM equals 10:00 am.
        if (alarmTriggerTime != null && partitions.alarmTriggerTime != null
                && !alarmTriggerTime.equalsIgnoreCase(partitions.alarmTriggerTime)) {
            return false;
        }
        if (alarmTriggerTime != null && partitions.alarmTriggerTime == null) {
            return false;
        }
        if (alarmTriggerTime == null && partitions.alarmTriggerTime != null) {
            return false;
        }
        if (alarmTriggerTimeLocalized != null && partitions.alarmTriggerTimeLocalized != null
                && !alarmTriggerTimeLocalized.equalsIgnoreCase(partitions.alarmTriggerTimeLocalized)) {
            return false;
        }
        if (alarmTriggerTimeLocalized != null && partitions.alarmTriggerTimeLocalized == null) {
            return false;
        }
        if (alarmTriggerTimeLocalized == null && partitions.alarmTriggerTimeLocalized != null) {
            return false;
        }
        // The name decides the result last, also ignoring case, and a null name equals only
        // another null name.
        if (partitionName != null) {
            return partitionName.equalsIgnoreCase(partitions.partitionName);
        } else {
            return partitions.partitionName == null;
        }
    }


    public final void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public final String getAlarmTriggerTimeLocalized() {
        return alarmTriggerTimeLocalized;
    }

    /**
     * Only int fields that equals always compares exactly are hashed, so equal objects share a
     * hash; armingState is left out because equals skips it when fire is enabled. With partitionId
     * 1 and the other four at 0, the result is 1 times 31 to the fourth power, 923521.
     */
    public final int hashCode() {
        int result = partitionId;
        result = 31 * result + overrideArmingState;
        result = 31 * result + partitionArmingState;
        result = 31 * result + nightStayEnabled;
        result = 31 * result + partitionFlags;
        return result;
    }

    public final int getArmingState() {
        return armingState;
    }

    public final boolean isCommonEnabled() {
        return commonEnabled;
    }


    public final boolean isFireEnabled() {
        return fireEnabled;
    }


    public final boolean isInWalkTest() {
        return inWalkTest;
    }


    public final boolean isLocked() {
        return locked;
    }

    /**
     * Booleans are written as single bytes, 1 or 0, and strings may be null. The write order must
     * match the Parcel constructor exactly, since the Parcel carries no field names. Nothing is
     * written for the superclass, hidden, disabled, partitionIndex, isSelected or partitionKey.
     */
    public final void writeToParcel(Parcel dest, int flag) {
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(overrideArmingState);
        dest.writeString(overrideTimeStamp);
        dest.writeByte((byte) (fireEnabled ? 1 : 0));
        dest.writeByte((byte) (inWalkTest ? 1 : 0));
        dest.writeByte((byte) (commonEnabled ? 1 : 0));
        dest.writeInt(partitionArmingState);
        dest.writeString(partitionName);
        dest.writeInt(armingState);
        dest.writeInt(partitionId);
        dest.writeInt(nightStayEnabled);
        dest.writeByte((byte) (stayArmed ? 1 : 0));
        dest.writeInt(partitionFlags);
        dest.writeString(alarmTriggerTime);
        dest.writeString(alarmTriggerTimeLocalized);
    }

    /**
     * Reads fields back in writeToParcel's order, turning any nonzero byte into true. Adding or
     * moving a field on one side without the other shifts every later read.
     */
    public Partitions(Parcel in) {
        locked = in.readByte() != 0;
        overrideArmingState = in.readInt();
        overrideTimeStamp = in.readString();
        fireEnabled = in.readByte() != 0;
        inWalkTest = in.readByte() != 0;
        commonEnabled = in.readByte() != 0;
        partitionArmingState = in.readInt();
        partitionName = in.readString();
        armingState = in.readInt();
        partitionId = in.readInt();
        nightStayEnabled = in.readInt();
        stayArmed = in.readByte() != 0;
        partitionFlags = in.readInt();
        alarmTriggerTime = in.readString();
        alarmTriggerTimeLocalized = in.readString();
    }

    /**
     * Leaves every field at its Java default until it is set or filled from JSON.
     */
    public Partitions() {
    }
}
