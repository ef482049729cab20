/*
 * Models one security zone: its ids, status bit field, condition flags, bypass permission, names
 * and optional sensor details. Values come from Gson via the annotated JSON keys, from the other
 * constructors, or from a Parcel. setZoneStatus keeps zoneTypeIds in step with zoneStatus by
 * splitting the bit field into the single bits it holds, and getStatusList rebuilds that list when
 * a constructor left it null. Equality and hashing use the same fifteen fields, and
 * resolveZoneDescription can write a looked-up description back into the object, which changes
 * both.
 */
package com.caldeto.tc2.home.data.model.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import app.helper.AppHelper;
import viewutils.ViewFinder;

public class ZoneInfo implements Parcelable
{
    @SerializedName("ZoneID")
    private int zoneId;

    @SerializedName("ZoneTypeID")
    private int zoneTypeId;

    @SerializedName("ZoneDescription")
    private String zoneDescription;

    @SerializedName("ZoneStatus")
    private int zoneStatus;

    @SerializedName("IsFaulted")
    private boolean isFaulted;

    @SerializedName("IsInTrouble")
    private boolean isInTrouble;

    @SerializedName("IsBypassed")
    private boolean isBypassed;

    @SerializedName("IsLowBattery")
    private boolean isLowBattery;

    @SerializedName("IsInAlarm")
    private boolean isInAlarm;

    /**
     * Accepts either spelling of the partition key, PartitionID or PartitionId.
     */
    @SerializedName(value = "PartitionID", alternate = "PartitionId")
    private int partitionId;

    @SerializedName("IsTampered")
    private boolean isTampered;

    /**
     * Starts at 1, so a zone whose JSON omits the key counts as bypassable; only 0 makes
     * isBypassable return false, and then only on capable panels.
     */
    @SerializedName("CanBeBypassed")
    private int canBeBypassed = 1;

    public String zoneName;

    @SerializedName("ZoneStatusDescription")
    private String zoneStatusDescription = "";

    @SerializedName("AlarmTriggerTime")
    private String alarmTriggerTime;

    /**
     * Starts at -1 when no type is reported; it isn't parcelled, so copies rebuilt from a Parcel
     * also read -1.
     */
    @SerializedName("DeviceType")
    private int deviceType = -1;

    @SerializedName("Batterylevel")
    private int batteryLevel;

    @SerializedName("Signalstrength")
    private int signalStrength;

    public boolean flagged = false;

    public boolean syncFlag;

    public boolean supervised;

    @SerializedName("zoneAdditionalInfo")
    private ZoneAdditionalInfo zoneAdditionalInfo;

    /**
     * The single bits of zoneStatus, built by setZoneStatus; after the no-argument or two-argument
     * constructor it is null until getStatusList or setZoneStatus builds it, unless
     * deserialization supplies it.
     */
    public ArrayList<Integer> zoneTypeIds;

    /**
     * Constructor.
     */
    public ZoneInfo()
    {
        // nothing to do
    }

    /**
     * Constructor.
     */
    public ZoneInfo(int zoneId, String zoneDescription, int status, int canBeBypassed)
    {
        // Status goes through setZoneStatus rather than a plain assignment, so zoneTypeIds is
        // built right away; zoneName starts empty and zoneTypeId at 0.
        this.zoneId = zoneId;
        this.canBeBypassed = canBeBypassed;
        zoneName = "";
        setZoneStatus(status);
        zoneTypeId = 0;
        this.zoneDescription = zoneDescription;
    }

    /**
     * Constructor.
     *
     * @param zoneId the zone id
     * @param status the status of the zone
     */
    public ZoneInfo(int zoneId, int status)
    {
        // Assigns zoneStatus directly, so zoneTypeIds stays null here and is built lazily by
        // getStatusList.
        this.zoneId = zoneId;
        zoneStatus = status;
    }

    /**
     * Parcelable constructor.
     *
     * @param in the input parcel
     */
    public ZoneInfo(Parcel in)
    {
        // Fields come in exactly the order writeToParcel writes them. deviceType, batteryLevel,
        // signalStrength and lastUpdated are not in the stream, so they keep their initial values:
        // -1, 0, 0 and null.
        zoneId = in.readInt();
        zoneTypeId = in.readInt();
        zoneStatus = in.readInt();
        isFaulted = in.readByte() != 0;
        isInTrouble = in.readByte() != 0;
        isBypassed = in.readByte() != 0;
        isLowBattery = in.readByte() != 0;
        isInAlarm = in.readByte() != 0;
        partitionId = in.readInt();
        isTampered = in.readByte() != 0;
        canBeBypassed = in.readInt();
        zoneName = in.readString();
        zoneDescription = in.readString();
        // The list is created here but filled only by the final readList, matching the list being
        // the last thing written.
        zoneTypeIds = new ArrayList<>();
        zoneStatusDescription = in.readString();
        syncFlag = in.readByte() != 0;
        supervised = in.readByte() != 0;
        alarmTriggerTime = in.readString();
        // A null zoneAdditionalInfo on the writing side comes back as null.
        zoneAdditionalInfo = in.readParcelable(ZoneAdditionalInfo.class.getClassLoader());
        flagged = in.readByte() != 0;
        in.readList(zoneTypeIds, Integer.class.getClassLoader());
    }

    public final void setBypassed(boolean isBypassed) {
        this.isBypassed = isBypassed;
    }

    public final void setCanBeBypassed(int can_be_bypassed) {
        this.canBeBypassed = can_be_bypassed;
    }

    public final void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public final void setFaulted(boolean isFaulted) {
        this.isFaulted = isFaulted;
    }

    public final void setInAlarm(boolean isInAlarm) {
        this.isInAlarm = isInAlarm;
    }

    public final void setInTrouble(boolean isInTrouble) {
        this.isInTrouble = isInTrouble;
    }

    public final void setPartitionId(int partitionID) {
        this.partitionId = partitionID;
    }

    public final void setTampered(boolean isTampered) {
        this.isTampered = isTampered;
    }

    public final void setZoneDescription(String zoneDescription) {
        this.zoneDescription = zoneDescription;
    }

    public final void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Sets the zone status and rebuilds the list of status bits that are set.
     *
     * @param status the zone status
     */
    public final void setZoneStatus(int status)
    {
        // Replaces the list rather than clearing it, so a list a caller got earlier from
        // getStatusList keeps the old bits.
        zoneStatus = status;
        zoneTypeIds = new ArrayList<>();
        // Bits are tested in the order 8, 2, 256, 16, 1, 32, 64, 128, 512, and the list follows
        // that order rather than numeric order; bits outside these nine are ignored. Example:
        // status 265 (256 + 8 + 1) gives [8, 256, 1].
        if ((zoneStatus & 8) == 8)
        {
            zoneTypeIds.add(8);
        }

        if ((zoneStatus & 2) == 2)
        {
            zoneTypeIds.add(2);
        }
        if ((zoneStatus & 256) == 256)
        {
            zoneTypeIds.add(256);
        }

        if ((zoneStatus & 16) == 16)
        {
            zoneTypeIds.add(16);
        }

        if ((zoneStatus & 1) == 1)
        {
            zoneTypeIds.add(1);
        }

        if ((zoneStatus & 32) == 32)
        {
            zoneTypeIds.add(32);
        }

        if ((zoneStatus & 64) == 64)
        {
            zoneTypeIds.add(64);
        }

        if ((zoneStatus & 128) == 128)
        {
            zoneTypeIds.add(128);
        }

        if ((zoneStatus & 512) == 512)
        {
            zoneTypeIds.add(512);
        }
        // When none of the nine bits is set, the list holds a single 0, so it is never empty.
        // Example: status 0 or 1024 gives [0].
        if (zoneTypeIds.isEmpty()) {
            zoneTypeIds.add(0);
        }
    }

    public final void setZoneStatusDescription(String zoneStatusDescription) {
        this.zoneStatusDescription = zoneStatusDescription;
    }

    /**
     * @param zoneTypeId the zone type Id
     */
    public final void setZoneTypeId(int zoneTypeId) {
        this.zoneTypeId = zoneTypeId;
    }

    /**
     * @return if this zone can be bypassed.
     */
    public final boolean isBypassable()
    {
        // When AppHelper.isPanelCalCapable() is false, every zone counts as bypassable
        // whatever canBeBypassed holds.
        if (AppHelper.isPanelCalCapable())
        {
            // Any non-zero value counts: canBeBypassed 2 gives true and 0 gives false.
            return canBeBypassed != 0;
        }

        return true;
    }

    public final String getAlarmTriggerTime() {
        return alarmTriggerTime;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final int getCanBeBypassed() {
        return canBeBypassed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ZoneInfo> CREATOR = new Parcelable.Creator<ZoneInfo>() {
        @Override
        public ZoneInfo createFromParcel(Parcel in) {
            return new ZoneInfo(in);
        }

        @Override
        public ZoneInfo[] newArray(int size) {
            return new ZoneInfo[size];
        }
    };

    public final int getDeviceType() {
        return deviceType;
    }

    /**
     * Two zones are equal only when their runtime classes match and all fifteen listed fields
     * match. deviceType, battery level, signal strength, flagged, syncFlag, supervised,
     * zoneAdditionalInfo, zoneTypeIds and lastUpdated are ignored.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ZoneInfo zoneInfo = (ZoneInfo) o;
            return this.zoneId == zoneInfo.zoneId
                    && this.zoneTypeId == zoneInfo.zoneTypeId
                    && this.zoneStatus == zoneInfo.zoneStatus
                    && this.isFaulted == zoneInfo.isFaulted
                    && this.isInTrouble == zoneInfo.isInTrouble
                    && this.isBypassed == zoneInfo.isBypassed
                    && this.isLowBattery == zoneInfo.isLowBattery
                    && this.isInAlarm == zoneInfo.isInAlarm
                    && this.partitionId == zoneInfo.partitionId
                    && this.isTampered == zoneInfo.isTampered
                    && this.canBeBypassed == zoneInfo.canBeBypassed
                    && Objects.equals(this.alarmTriggerTime, zoneInfo.alarmTriggerTime)
                    && (this.zoneName != null ? this.zoneName.equals(zoneInfo.zoneName) : zoneInfo.zoneName == null)
                    && (this.zoneDescription != null ? this.zoneDescription.equals(zoneInfo.zoneDescription) : zoneInfo.zoneDescription == null)
                    && (this.zoneStatusDescription != null ? this.zoneStatusDescription.equals(zoneInfo.zoneStatusDescription) : zoneInfo.zoneStatusDescription == null);
        } else {
            return false;
        }
    }

    public final int getPartitionId() {
        return partitionId;
    }

    public final ZoneAdditionalInfo getZoneAdditionalInfo() {
        return zoneAdditionalInfo;
    }

    public final String getZoneDescription() {
        return zoneDescription;
    }

    /**
     * Hashes the same fifteen fields that equals compares, so equal zones always hash alike;
     * changing any of them, through a setter or resolveZoneDescription, changes the hash.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(zoneId, zoneTypeId, zoneStatus, isFaulted, isInTrouble, isBypassed, isLowBattery,
                isInAlarm, partitionId, isTampered, canBeBypassed, alarmTriggerTime, zoneName, zoneDescription,
                zoneStatusDescription);
    }

    /**
     * Looks the description up through ViewFinder by zone id only when the stored one is null or
     * empty and a context is given. The result is stored, so a non-empty result makes later calls
     * skip the lookup; with a null context the stored value, possibly null or empty, is returned.
     */
    public final String resolveZoneDescription(Context context) {
        if (TextUtils.isEmpty(this.zoneDescription) && context != null) {
            this.zoneDescription = ViewFinder.getZoneDescription(this.zoneId, context);
        }

        return this.zoneDescription;
    }

    public final int getSignalStrength() {
        return signalStrength;
    }

    public final int getZoneId() {
        return zoneId;
    }

    public final int getZoneStatus() {
        return zoneStatus;
    }

    public final String getZoneStatusDescription() {
        return zoneStatusDescription;
    }

    public final int getZoneTypeId() {
        return zoneTypeId;
    }

    public final boolean isBypassed() {
        return isBypassed;
    }

    public final boolean isFaulted() {
        return isFaulted;
    }

    public final boolean isInAlarm() {
        return isInAlarm;
    }

    public final boolean isInTrouble() {
        return isInTrouble;
    }

    public final boolean isTampered() {
        return isTampered;
    }

    public final void setAlarmTriggerTime(String alarmTriggerTime) {
        this.alarmTriggerTime = alarmTriggerTime;
    }

    /** When a status push last reached this zone (ISO date-time); not parcelled. */
    public String lastUpdated;

    public final void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(zoneId);
        parcel.writeInt(zoneTypeId);
        parcel.writeInt(zoneStatus);
        parcel.writeByte((byte) (isFaulted ? 1 : 0));
        parcel.writeByte((byte) (isInTrouble ? 1 : 0));
        parcel.writeByte((byte) (isBypassed ? 1 : 0));
        parcel.writeByte((byte) (isLowBattery ? 1 : 0));
        parcel.writeByte((byte) (isInAlarm ? 1 : 0));
        parcel.writeInt(partitionId);
        parcel.writeByte((byte) (isTampered ? 1 : 0));
        parcel.writeInt(canBeBypassed);
        parcel.writeString(zoneName);
        parcel.writeString(zoneDescription);
        parcel.writeString(zoneStatusDescription);
        parcel.writeByte((byte) (syncFlag ? 1 : 0));
        parcel.writeByte((byte) (supervised ? 1 : 0));
        parcel.writeString(alarmTriggerTime);
        // The flag value 1 is passed on to ZoneAdditionalInfo.writeToParcel, which ignores its
        // flags argument.
        parcel.writeParcelable(zoneAdditionalInfo, 1);
        parcel.writeByte((byte) (flagged ? 1 : 0));
        // zoneTypeIds goes last and is written as null if it was never built; the reader's fresh
        // list then stays empty.
        parcel.writeList(zoneTypeIds);
    }

    /** The status bits set in zoneStatus (see zoneTypeIds), worked out again when not yet built. */
    public final ArrayList<Integer> getStatusList() {
        // A null list comes from the no-argument or two-argument constructor; the rebuild only
        // reassigns zoneStatus with its own value before building the list.
        if (zoneTypeIds == null) {
            setZoneStatus(zoneStatus);
        }
        return zoneTypeIds;
    }

    public final int getZoneType() {
        return zoneTypeId;
    }

    /**
     * Returns the same field as getAlarmTriggerTime.
     */
    public final String getAlarmTime() {
        return alarmTriggerTime;
    }

    /**
     * Returns the resolved zone description, not the zoneName field, and has the same side effect
     * of storing a looked-up description.
     */
    public final String getZoneName(Context context) {
        return resolveZoneDescription(context);
    }
}
