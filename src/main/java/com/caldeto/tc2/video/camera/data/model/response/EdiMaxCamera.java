/*
 * Adds an EdiMax camera's serial number and device id, both mapped from JSON, to the shared camera
 * fields. It also holds public values with no SerializedName key, including a primary and a
 * secondary index. Parceling writes the Camera part first through super and then these fields in
 * one fixed order, which the Parcel constructor reads back.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Camera model for EdiMax cameras, extending {@link Camera} with serial number,
 * device id and extra values.
 */
@SuppressWarnings({"CanBeFinal", "WeakerAccess", "unused"})
public class EdiMaxCamera extends Camera implements Parcelable {

    public static final Parcelable.Creator<EdiMaxCamera> CREATOR = new Parcelable.Creator<EdiMaxCamera>() {

        @Override
        public EdiMaxCamera createFromParcel(Parcel in) {
            return new EdiMaxCamera(in);
        }

        @Override
        public EdiMaxCamera[] newArray(int size) {
            return new EdiMaxCamera[size];
        }
    };
    public String stringValue1;
    public String stringValue2;
    public String stringValue3;
    public int intValue1;
    @SerializedName("CameraSerialNumber")
    private String cameraSerialNumber;
    @SerializedName("DeviceID")
    private long deviceId;
    // Both indexes start at -1 for Gson and the no-argument constructor; the Parcel constructor
    // overwrites them with the written values.
    public int primaryIndex = -1;
    public int secondaryIndex = -1;
    public boolean boolValue1;
    public String stringValue4;
    public boolean boolValue2;

    public EdiMaxCamera() {
    }

    // Must call super first because writeToParcel writes the Camera fields before its own. After
    // that the order is serial number, device id, both indexes, three strings, the int, a boolean,
    // the fourth string and a boolean.
    public EdiMaxCamera(Parcel in) {
        super(in);
        cameraSerialNumber = in.readString();
        deviceId = in.readLong();
        primaryIndex = in.readInt();
        secondaryIndex = in.readInt();
        stringValue1 = in.readString();
        stringValue2 = in.readString();
        stringValue3 = in.readString();
        intValue1 = in.readInt();
        // Booleans go through the parcel as one byte each, 1 or 0, and any nonzero byte reads back
        // as true.
        boolValue1 = in.readByte() != 0;
        stringValue4 = in.readString();
        boolValue2 = in.readByte() != 0;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getCameraSerialNumber() {
        return cameraSerialNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cameraSerialNumber);
        dest.writeLong(deviceId);
        dest.writeInt(primaryIndex);
        dest.writeInt(secondaryIndex);
        dest.writeString(stringValue1);
        dest.writeString(stringValue2);
        dest.writeString(stringValue3);
        dest.writeInt(intValue1);
        dest.writeByte((byte) (boolValue1 ? 1 : 0));
        dest.writeString(stringValue4);
        dest.writeByte((byte) (boolValue2 ? 1 : 0));
    }
}
