/*
 * Carries an AIO camera's settings as raw strings, one per data section, plus the device name, and
 * passes them between components as a Parcelable. Only the device name and the event data can
 * change after construction. Several getters and setters are aliases for those two fields, so the
 * camera name, the plain name and the device name are one value, and the settings value and the
 * event program are another. copy() gives a new holder whose edits leave the source unchanged.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.helper.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AIOSettingsData extends BaseResponse implements Parcelable {
    @SerializedName("FeatureFlags")
    private final String featureFlags;
    @SerializedName("DeviceName")
    private String deviceName;

    @SerializedName("SYSTEM_Data")
    private final String systemData;

    @SerializedName("VIDEO_Data")
    private final String videoData;

    @SerializedName("MOTION_Data")
    private final String motionData;

    @SerializedName("EVENT_Data")
    private String eventData;


    public AIOSettingsData(String deviceName, String featureFlags, String systemData, String videoData, String motionData,
                           String eventData) {
        this.deviceName = deviceName;
        this.featureFlags = featureFlags;
        this.systemData = systemData;
        this.videoData = videoData;
        this.motionData = motionData;
        this.eventData = eventData;

    }

    /**
     * Reads the six strings in the order writeToParcel writes them, deviceName first; this class
     * reads nothing more, and writeToParcel writes only these six.
     */
    public AIOSettingsData(Parcel in) {
        deviceName = in.readString();
        featureFlags = in.readString();
        systemData = in.readString();
        videoData = in.readString();
        motionData = in.readString();
        eventData = in.readString();
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * Sharing the string references is enough because strings are immutable and the two mutable
     * fields are only ever replaced, so calling setDeviceName or setEventData on the copy never
     * reaches the original.
     */
    public AIOSettingsData copy() {
        return new AIOSettingsData(deviceName, featureFlags, systemData, videoData, motionData, eventData);
    }

    /** The camera's name, as the settings screens call the device name. */
    public String getCameraName() {
        return deviceName;
    }

    public void setCameraName(String cameraName) {
        setDeviceName(cameraName);
    }

    /**
     * The value the switches edit: the event program ("event_program=disarm:1;" takes pictures
     * upon motion while disarmed), kept in the event data.
     */
    public String getSettingsValue() {
        return eventData;
    }

    /**
     * Replaces the whole event data string with the given text; nothing is merged with the
     * previous value.
     */
    public void setEventProgram(String eventProgram) {
        setEventData(eventProgram);
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return deviceName;
    }

    public String getMotionData() {
        return motionData;
    }

    public String getSystemData() {
        return systemData;
    }

    public String getVideoData() {
        return videoData;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(featureFlags);
        dest.writeString(systemData);
        dest.writeString(videoData);
        dest.writeString(motionData);
        dest.writeString(eventData);
    }

    public static final Creator<AIOSettingsData> CREATOR = new Creator<AIOSettingsData>() {
        @Override
        public AIOSettingsData createFromParcel(Parcel in) {
            return new AIOSettingsData(in);
        }

        @Override
        public AIOSettingsData[] newArray(int size) {
            return new AIOSettingsData[size];
        }
    };

}
