/*
 * Holds one camera's status as the server reports it: identity, online and signal state, the
 * latest snapshot, privacy and reboot flags, firmware upgrade status, and condition values such as
 * alarm, bypass, fault, trouble, tamper and low battery. Gson fills it from the keys in the
 * SerializedName annotations. The class has no setters, so outside code can only read it.
 * Instances cross component boundaries as a Parcelable whose layout depends on the Parcel
 * constructor and writeToParcel keeping the same order.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"ConstantConditions", "unused"})
public class CameraStatusInfo implements Parcelable {
    public static final Creator<CameraStatusInfo> CREATOR = new Creator<CameraStatusInfo>() {
        @Override
        public CameraStatusInfo createFromParcel(Parcel in) {
            return new CameraStatusInfo(in);
        }

        @Override
        public CameraStatusInfo[] newArray(int size) {
            return new CameraStatusInfo[size];
        }
    };

    // Most status values are kept as the raw ints the server sends; nothing here maps them to
    // meanings or checks their ranges.
    @SerializedName("CameraSerialNumber")
    private String cameraSerialNumber;
    @SerializedName("DeviceID")
    private long deviceId;
    @SerializedName("OnlineStatus")
    private int onlineStatus;
    @SerializedName("SnapShotURI")
    private String snapShotUri;
    @SerializedName("SignalStrength")
    private int signalStrength;
    @SerializedName("FirmwareUpgradeStatus")
    private int firmwareUpgradeStatus;
    @SerializedName("SnapShotCreatedDate")
    private String snapShotCreatedDate;
    @SerializedName("PrivacyMode")
    private int privacyMode;
    @SerializedName("RebootRequired")
    private int rebootRequired;
    // The only boolean among the status fields; in the parcel it is stored as an int, 1 for true
    // and 0 for false.
    @SerializedName("VoDEnabled")
    private boolean vodEnabled;
    // Has no getter, yet it is still written to and read from the parcel, so it survives a round
    // trip.
    @SerializedName("SupervisionFailure")
    private int supervisionFailure;
    @SerializedName("Alarm")
    private int alarm;
    @SerializedName("Bypass")
    private int bypass;
    @SerializedName("Fault")
    private int fault;
    @SerializedName("Trouble")
    private int trouble;
    @SerializedName("Tamper")
    private int tamper;
    @SerializedName("LowBattery")
    private int lowBattery;
    @SerializedName("MediaId")
    private String mediaId;

    public CameraStatusInfo() {

    }

    // Field order here (deviceId, serial number, privacyMode, onlineStatus, and so on) differs
    // from the declaration order and must stay identical to writeToParcel. Swapping two int fields
    // would not fail; it would silently exchange their values.
    public CameraStatusInfo(Parcel in) {
        deviceId = in.readLong();
        cameraSerialNumber = in.readString();
        privacyMode = in.readInt();
        onlineStatus = in.readInt();
        signalStrength = in.readInt();
        snapShotUri = in.readString();
        firmwareUpgradeStatus = in.readInt();
        snapShotCreatedDate = in.readString();
        supervisionFailure = in.readInt();
        alarm = in.readInt();
        bypass = in.readInt();
        fault = in.readInt();
        trouble = in.readInt();
        tamper = in.readInt();
        lowBattery = in.readInt();
        rebootRequired = in.readInt();
        // Only the exact int 1 reads back as true, which matches what writeToParcel writes.
        vodEnabled = in.readInt() == 1;
        mediaId = in.readString();
    }

    public int getAlarm() {
        return alarm;
    }

    public int getBypass() {
        return bypass;
    }

    public String getCameraSerialNumber() {
        return cameraSerialNumber;
    }

    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFault() {
        return fault;
    }

    public int getFirmwareUpgradeStatus() {
        return firmwareUpgradeStatus;
    }

    public int getLowBattery() {
        return lowBattery;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public int getRebootRequired() {
        return rebootRequired;
    }

    public String getSnapShotCreatedDate() {
        return snapShotCreatedDate;
    }

    public String getSnapShotUri() {
        return snapShotUri;
    }

    public int getTamper() {
        return tamper;
    }

    public int getTrouble() {
        return trouble;
    }

    public boolean isVodEnabled() {
        return vodEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(deviceId);
        dest.writeString(cameraSerialNumber);
        dest.writeInt(privacyMode);
        dest.writeInt(onlineStatus);
        dest.writeInt(signalStrength);
        dest.writeString(snapShotUri);
        dest.writeInt(firmwareUpgradeStatus);
        dest.writeString(snapShotCreatedDate);
        dest.writeInt(supervisionFailure);
        dest.writeInt(alarm);
        dest.writeInt(bypass);
        dest.writeInt(fault);
        dest.writeInt(trouble);
        dest.writeInt(tamper);
        dest.writeInt(lowBattery);
        dest.writeInt(rebootRequired);
        dest.writeInt(vodEnabled ? 1 : 0);
        dest.writeString(mediaId);
    }
}
