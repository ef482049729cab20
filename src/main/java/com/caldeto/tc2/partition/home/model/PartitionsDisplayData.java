/*
 * Mutable per-partition view state, built from a name, id, arming state and alarm flag and then
 * filled in with fault, bypass and ready counts and status flags. It passes between components as
 * a Parcelable, written field by field in a fixed order that the Parcel constructor reads back.
 */
package com.caldeto.tc2.partition.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PartitionsDisplayData implements Parcelable {
    public final String partitionName;
    public final int partitionId;
    public boolean isEnabled;
    public boolean hasFaults;
    public int armingState;
    public boolean isAlarmActive;
    public int faultedCount;
    public int bypassedCount;
    public int readyCount;
    public boolean isAlarming;
    public boolean isArming;
    public boolean isBypassed;
    public boolean isSelected;

    /**
     * Every partition starts enabled and without faults. The counts start at zero and the other
     * flags at false until the caller sets them.
     */
    public PartitionsDisplayData(String partitionName, int partitionId, int partitionArmingState, boolean isAlarmActive) {
        this.partitionName = partitionName;
        this.partitionId = partitionId;
        this.isEnabled = true;
        this.hasFaults = false;
        this.armingState = partitionArmingState;
        this.isAlarmActive = isAlarmActive;
    }

    //deserialize the object
    public PartitionsDisplayData(Parcel in) {
        // Must read fields in exactly the order writeToParcel writes them, because a Parcel
        // carries no field names. Booleans come back from a byte, where any non-zero value means
        // true.
        this.partitionId = in.readInt();
        this.isEnabled = in.readByte() != 0;
        this.hasFaults = in.readByte() != 0;
        this.partitionName = in.readString();
        this.armingState = in.readInt();
        this.faultedCount = in.readInt();
        this.bypassedCount = in.readInt();
        this.readyCount = in.readInt();
        this.isArming = in.readByte() != 0;
        this.isBypassed = in.readByte() != 0;
        this.isAlarming = in.readByte() != 0;
        this.isAlarmActive = in.readByte() != 0;
    }

    public static final Creator<PartitionsDisplayData> CREATOR = new Creator<PartitionsDisplayData>() {
        @Override
        public PartitionsDisplayData createFromParcel(Parcel in) {
            return new PartitionsDisplayData(in);
        }

        @Override
        public PartitionsDisplayData[] newArray(int size) {
            return new PartitionsDisplayData[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        //serialize the object
        dest.writeInt(this.partitionId);
        // Each boolean goes out as one byte, 1 for true and 0 for false, to match the != 0 checks
        // in the Parcel constructor.
        dest.writeByte((byte) (this.isEnabled ? 1 : 0));
        dest.writeByte((byte) (this.hasFaults ? 1 : 0));
        dest.writeString(this.partitionName);
        dest.writeInt(this.armingState);
        dest.writeInt(this.faultedCount);
        dest.writeInt(this.bypassedCount);
        dest.writeInt(this.readyCount);
        dest.writeByte((byte) (this.isArming ? 1 : 0));
        dest.writeByte((byte) (this.isBypassed ? 1 : 0));
        dest.writeByte((byte) (this.isAlarming ? 1 : 0));
        dest.writeByte((byte) (this.isAlarmActive ? 1 : 0));
    }
}
