/*
 * A plain holder that callers fill through the setters; each field maps to the JSON name on its
 * annotation. There is no setter for the additional info: it holds a value only when Gson filled
 * it from JSON, and clearAdditionalInfo drops it.
 */
package camera.response;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST api/v1/videopir/updateConfig: a video-PIR device's settings, each section as the
 * raw string the device uses. The additional info is not sent unless set.
 */
public class DeviceInfoResponse {

    /**
     * A primitive, so it is never null and reads 0 until set.
     */
    @SerializedName("DeviceID")
    private long deviceId;

    @SerializedName("DeviceName")
    private String deviceName;

    /**
     * The section strings are stored and returned exactly as given; nothing here checks or parses
     * their content.
     */
    @SerializedName("SYSTEM_Data")
    private String systemData;

    @SerializedName("VIDEO_Data")
    private String videoData;

    @SerializedName("MOTION_Data")
    private String motionData;

    @SerializedName("EVENT_Data")
    private String eventData;

    @SerializedName("AdditionalInfo")
    private String additionalInfo;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSystemData() {
        return systemData;
    }

    public void setSystemData(String systemData) {
        this.systemData = systemData;
    }

    public String getVideoData() {
        return videoData;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public String getMotionData() {
        return motionData;
    }

    public void setMotionData(String motionData) {
        this.motionData = motionData;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Setting the field to null is the only way to change it once Gson has filled it.
     */
    public void clearAdditionalInfo() {
        this.additionalInfo = null;
    }
}
