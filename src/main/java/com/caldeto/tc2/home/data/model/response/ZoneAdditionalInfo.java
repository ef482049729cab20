/*
 * Holds extra details about one zone's sensor, filled by Gson, and turns several raw codes into
 * display labels by looking them up in EventLabels tables keyed by string. Parcel writing and
 * reading cover seven fields in one fixed order that differs from declaration order, and
 * statusCode is left out of it.
 */
package com.caldeto.tc2.home.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.labels.EventLabels;
import com.google.gson.annotations.SerializedName;

public class ZoneAdditionalInfo implements Parcelable
{
    @SerializedName("SensorSerialNumber")
    private String sensorSerialNumber;

    @SerializedName("ChimeState")
    private String chimeState;

    @SerializedName("DeviceType")
    private int deviceType;

    @SerializedName("LoopNumber")
    private String loopNumber;

    @SerializedName("ResponseType")
    private String responseType;

    @SerializedName("AlarmReportState")
    private String alarmReportState;

    @SerializedName("ZoneSupervisionType")
    private String zoneSupervisionType;

    /** What the sensor reports (0/1 open, 3 glass break, 4 smoke, ...); -1 when not sent. Not parcelled. */
    @SerializedName("StatusCode")
    private int statusCode = -1;

    public final int getStatusCode() {
        return statusCode;
    }

    public ZoneAdditionalInfo() { }

    /**
     * Reads in the order writeToParcel writes; statusCode is not read, so an unparcelled copy
     * keeps its initial value of -1 whatever the sender held.
     */
    public ZoneAdditionalInfo(Parcel in) {
        chimeState = in.readString();
        deviceType = in.readInt();
        loopNumber = in.readString();
        responseType = in.readString();
        zoneSupervisionType = in.readString();
        alarmReportState = in.readString();
        sensorSerialNumber = in.readString();
    }

    public static final Creator<ZoneAdditionalInfo> CREATOR = new Creator<ZoneAdditionalInfo>() {
        @Override
        public ZoneAdditionalInfo createFromParcel(Parcel in) {
            return new ZoneAdditionalInfo(in);
        }

        @Override
        public ZoneAdditionalInfo[] newArray(int size) {
            return new ZoneAdditionalInfo[size];
        }
    };

    /**
     * String.valueOf turns a null field into the text "null", so a missing state is looked up
     * under that key.
     */
    public final String getAlarmReportStateText() {
        return (String) EventLabels.switchStateLabels.get(String.valueOf(this.alarmReportState));
    }

    public final String getChimeStateText() {
        return (String) EventLabels.relayStateLabels.get(String.valueOf(this.chimeState));
    }

    /**
     * Unlike the other text getters, this falls back to an empty string when the table has no
     * label for the device type; the int is first turned into its decimal text, so 12 becomes
     * "12".
     */
    public final String getDeviceTypeText() {
        // extract valid labels
        String label = "";
        if ((String) EventLabels.deviceTypeLabels.get(String.valueOf(this.deviceType)) != null)
        {
            label = (String) EventLabels.deviceTypeLabels.get(String.valueOf(this.deviceType));
        }
        return label;
    }

    public final int getDeviceType() {
        return deviceType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getLoopNumber() {
        return loopNumber;
    }

    /**
     * Looks up responseType as it is, without String.valueOf, so a null value reaches the table's
     * get as a null key.
     */
    public final String getResponseTypeText() {
        return (String) EventLabels.zoneTypeLabels.get(this.responseType);
    }

    public final String getSensorSerialNumber() {
        return sensorSerialNumber;
    }

    public final String getZoneSupervisionTypeText() {
        return (String) EventLabels.eventLabels.get(String.valueOf(this.zoneSupervisionType));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // same order as read by the Parcel constructor
        parcel.writeString(chimeState);
        parcel.writeInt(deviceType);
        parcel.writeString(loopNumber);
        parcel.writeString(responseType);
        parcel.writeString(zoneSupervisionType);
        parcel.writeString(alarmReportState);
        parcel.writeString(sensorSerialNumber);
    }
}
