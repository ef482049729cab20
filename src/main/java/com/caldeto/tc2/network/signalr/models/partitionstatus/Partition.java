/*
 * Holds one partition's id and arming state as Gson reads them from the PartitionID and
 * ArmingState JSON keys, and carries them between Android components as a Parcelable. Both values
 * are boxed and may be null; writeValue and readValue keep a null intact through the parcel.
 */
package com.caldeto.tc2.network.signalr.models.partitionstatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Partition implements Parcelable {

    @Expose
    @SerializedName("PartitionID")
    private final Integer partitionId;
    @Expose
    @SerializedName("ArmingState")
    private final Integer armingState;

    public Partition(Integer partitionID, Integer armingState) {
        this.partitionId = partitionID;
        this.armingState = armingState;
    }

    /**
     * Reads in the same order writeToParcel writes, id first and then arming state. Changing one
     * order without the other would swap the two values.
     */
    public Partition(Parcel in) {
        partitionId = (Integer) in.readValue(Integer.class.getClassLoader());
        armingState = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public final Integer getArmingState() {
        return armingState;
    }

    public final Integer getPartitionId() {
        return partitionId;
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a parcel through the Parcel
     * constructor.
     */
    public static final Creator<Partition> CREATOR = new Creator<Partition>() {
        @Override
        public Partition createFromParcel(Parcel in) {
            return new Partition(in);
        }

        @Override
        public Partition[] newArray(int size) {
            return new Partition[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Partition{" +
                "partitionID=" + partitionId +
                ", armingState=" + armingState +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(partitionId);
        dest.writeValue(armingState);
    }
}
