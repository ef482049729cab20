/*
 * Holds a motion viewer camera's settings on top of the fields of its Camera base class, and moves
 * them across Android Parcels. Gson fills deviceId and deviceSerialNumber from the DeviceID and
 * DeviceSerialNumber keys. The Parcel constructor and writeToParcel both let Camera handle its own
 * fields first. After that, each handles this class's fields in the same order, so the two methods
 * must always change together. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MotionViewerCamera extends Camera implements Parcelable {

    public final boolean audioEnabled;
    public final String cameraLabel;
    public final String cameraLocation;
    public final boolean ledEnabled;
    public final boolean nightVision;
    public final int motionZone;
    public final boolean privacyEnabled;
    public final int recordingMode;
    public final int sensitivity;
    public final int storageSlot;
    @SerializedName("DeviceID")
    private Long deviceId;
    @SerializedName("DeviceSerialNumber")
    private String deviceSerialNumber;

    public MotionViewerCamera(Parcel in) {
        super(in);
        deviceSerialNumber = in.readString();
        // readValue pairs with writeValue, which writes a type tag before the value, so a null
        // deviceId survives the round trip; readLong could not return null.
        deviceId = (Long) in.readValue(Long.class.getClassLoader());
        motionZone = in.readInt();
        // Booleans travel as ints, 1 for true and 0 for false, and any value other than 1 reads
        // back as false.
        audioEnabled = in.readInt() == 1;
        privacyEnabled = in.readInt() == 1;
        recordingMode = in.readInt();
        sensitivity = in.readInt();
        storageSlot = in.readInt();
        cameraLabel = in.readString();
        cameraLocation = in.readString();
        // ledEnabled is the only field sent as a single byte, to match writeByte in writeToParcel;
        // reading it with readInt would shift every field after it.
        ledEnabled = in.readByte() != (byte) 0;
        nightVision = in.readInt() == 1;
    }

    public static final Creator<MotionViewerCamera> CREATOR = new Creator<MotionViewerCamera>() {

        @Override
        public final MotionViewerCamera createFromParcel(Parcel p_Parcel) {
            return new MotionViewerCamera(p_Parcel);
        }

        @Override
        public final MotionViewerCamera[] newArray(int p_Size) {
            return new MotionViewerCamera[p_Size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public final Long getDeviceId() {
        return deviceId;
    }

    @Override
    public final void writeToParcel(Parcel p_Dest, int p_Flags) {
        // The Camera fields go first because the Parcel constructor calls super(in) before it
        // reads anything of its own.
        super.writeToParcel(p_Dest, p_Flags);
        p_Dest.writeString(deviceSerialNumber);
        p_Dest.writeValue(deviceId);
        p_Dest.writeInt(motionZone);
        p_Dest.writeInt(audioEnabled ? 1 : 0);
        p_Dest.writeInt(privacyEnabled ? 1 : 0);
        p_Dest.writeInt(recordingMode);
        p_Dest.writeInt(sensitivity);
        p_Dest.writeInt(storageSlot);
        p_Dest.writeString(cameraLabel);
        p_Dest.writeString(cameraLocation);
        p_Dest.writeByte(ledEnabled ? (byte) 1 : (byte) 0);
        p_Dest.writeInt(nightVision ? 1 : 0);
    }
}
