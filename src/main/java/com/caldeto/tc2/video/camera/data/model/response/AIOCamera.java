/*
 * Holds the device details an AIO camera response carries on top of the shared camera fields. Gson
 * fills them from the keys in the SerializedName annotations, and the class moves between Android
 * components as a Parcelable. Parceling handles the Camera part first through super and then this
 * class's own fields, so both classes must keep matching read and write orders.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Camera model for AIO cameras, extending {@link Camera} with device details.
 */
public class AIOCamera extends Camera implements Parcelable {

    @SerializedName("DeviceID")
    private long deviceId;

    @SerializedName("FirmwareDownLoad")
    private int firmwareDownload;

    @SerializedName("DeviceClassID")
    private int deviceClassId;

    @SerializedName("BatteryStatus")
    private int batteryStatus;

    @SerializedName("DeviceName")
    private String deviceName;

    @SerializedName("FirmwareAvailablity")
    private int firmwareAvailability;

    @SerializedName("WifiStatus")
    private int wifiStatus;

    /**
     * Nested image event, left null when the response has no such key; the parcel code handles
     * null through writeValue and readValue.
     */
    @SerializedName("VideoPIREventInfo")
    private ImageEvent videoPirEventInfo;

    public AIOCamera() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: Camera fields via super, then deviceId,
     * deviceClassId, batteryStatus, firmwareDownload, wifiStatus, deviceName, firmwareAvailability
     * and the event. This differs from the declaration order, so a new field must go at the same
     * spot in both methods.
     */
    public AIOCamera(Parcel in) {
        super(in);
        deviceId = in.readLong();
        deviceClassId = in.readInt();
        batteryStatus = in.readInt();
        firmwareDownload = in.readInt();
        wifiStatus = in.readInt();
        deviceName = in.readString();
        firmwareAvailability = in.readInt();
        // readValue needs ImageEvent's class loader to rebuild the Parcelable that writeValue
        // tagged with its class; a null event comes back as null.
        videoPirEventInfo = (ImageEvent) in.readValue(ImageEvent.class.getClassLoader());
    }

    public long getDeviceId() {
        return deviceId;
    }

    public ImageEvent getVideoPirEventInfo() {
        return videoPirEventInfo;
    }

    public int getDeviceClassId() {
        return deviceClassId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getFirmwareAvailability() {
        return firmwareAvailability;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(deviceId);
        dest.writeInt(deviceClassId);
        dest.writeInt(batteryStatus);
        dest.writeInt(firmwareDownload);
        dest.writeInt(wifiStatus);
        dest.writeString(deviceName);
        dest.writeInt(firmwareAvailability);
        dest.writeValue(videoPirEventInfo);
    }

    public static final Creator<AIOCamera> CREATOR = new Creator<AIOCamera>() {
        @Override
        public AIOCamera createFromParcel(Parcel in) {
            return new AIOCamera(in);
        }

        @Override
        public AIOCamera[] newArray(int size) {
            return new AIOCamera[size];
        }
    };
}
