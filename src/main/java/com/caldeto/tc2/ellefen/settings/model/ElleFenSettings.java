/*
 * Carries a partner doorbell's settings between the cloud JSON, the settings screens and Android
 * parcels. Gson maps each field to its capitalised JSON name through @SerializedName. The Parcel
 * constructor and writeToParcel move the same twelve fields in one fixed order. copy makes a
 * snapshot that later setters on the original can't reach. Every value except partitionId is a
 * string, so checking what each string means is left to the screens that set it.
 */
package com.caldeto.tc2.ellefen.settings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The settings of one partner doorbell as the settings screens edit them: names, front LED
 * brightness and colour, motion policy and sensitivity, video profile, speaker volume and the
 * partition it is linked to. Values are kept as the strings the doorbell cloud uses.
 */
public class ElleFenSettings implements Parcelable {

    @SerializedName("DeviceName")
    private String deviceName;
    @SerializedName("PartnerDeviceName")
    private String partnerDeviceName;
    @SerializedName("FrontLEDBrightness")
    private String frontLEDBrightness;
    @SerializedName("MotionPolicy")
    private String motionPolicy;
    @SerializedName("MotionSensitivity")
    private String motionSensitivity;
    @SerializedName("VideoProfile")
    private String videoProfile;
    /**
     * The colour channels are three separate strings; nothing here checks that they hold numbers
     * or stay within a range.
     */
    @SerializedName("RgbRedValue")
    private String rgbRedValue;
    @SerializedName("RgbGreenValue")
    private String rgbGreenValue;
    @SerializedName("RgbBlueValue")
    private String rgbBlueValue;
    @SerializedName("SpeakerVolume")
    private String speakerVolume;
    /**
     * partitionId is the only int, so it is 0 when the JSON omits it, while absent strings stay
     * null.
     */
    @SerializedName("PartitionId")
    private int partitionId;
    /** The indoor chime's level: "0" off, "1" low, "2" medium, "3" high (the chimes page). */
    @SerializedName("ChimeLevel")
    private String chimeLevel;

    /**
     * Used by copy; all strings start null and partitionId starts at 0.
     */
    public ElleFenSettings() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value lands in the wrong field.
     */
    protected ElleFenSettings(Parcel in) {
        deviceName = in.readString();
        partnerDeviceName = in.readString();
        frontLEDBrightness = in.readString();
        motionPolicy = in.readString();
        motionSensitivity = in.readString();
        videoProfile = in.readString();
        rgbRedValue = in.readString();
        rgbGreenValue = in.readString();
        rgbBlueValue = in.readString();
        speakerVolume = in.readString();
        partitionId = in.readInt();
        // chimeLevel comes last, after the int, matching where writeToParcel puts it.
        chimeLevel = in.readString();
    }

    /**
     * Android rebuilds parcelled instances through this public static field, which must keep the
     * name CREATOR.
     */
    public static final Creator<ElleFenSettings> CREATOR = new Creator<ElleFenSettings>() {
        @Override
        public ElleFenSettings createFromParcel(Parcel in) {
            return new ElleFenSettings(in);
        }

        @Override
        public ElleFenSettings[] newArray(int size) {
            return new ElleFenSettings[size];
        }
    };

    /** A field-by-field copy, kept as the backup that a cancelled edit returns to. */
    public ElleFenSettings copy() {
        // Strings are immutable, so copying the references is enough for setters on this object to
        // leave the copy unchanged.
        ElleFenSettings copy = new ElleFenSettings();
        copy.deviceName = deviceName;
        copy.partnerDeviceName = partnerDeviceName;
        copy.frontLEDBrightness = frontLEDBrightness;
        copy.motionPolicy = motionPolicy;
        copy.motionSensitivity = motionSensitivity;
        copy.videoProfile = videoProfile;
        copy.rgbRedValue = rgbRedValue;
        copy.rgbGreenValue = rgbGreenValue;
        copy.rgbBlueValue = rgbBlueValue;
        copy.speakerVolume = speakerVolume;
        copy.partitionId = partitionId;
        copy.chimeLevel = chimeLevel;
        return copy;
    }

    public String getChimeLevel() {
        return chimeLevel;
    }

    public void setChimeLevel(String chimeLevel) {
        this.chimeLevel = chimeLevel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPartnerDeviceName() {
        return partnerDeviceName;
    }

    public void setPartnerDeviceName(String partnerDeviceName) {
        this.partnerDeviceName = partnerDeviceName;
    }

    public String getFrontLEDBrightness() {
        return frontLEDBrightness;
    }

    public void setFrontLEDBrightness(String frontLEDBrightness) {
        this.frontLEDBrightness = frontLEDBrightness;
    }

    public String getMotionPolicy() {
        return motionPolicy;
    }

    public void setMotionPolicy(String motionPolicy) {
        this.motionPolicy = motionPolicy;
    }

    public String getMotionSensitivity() {
        return motionSensitivity;
    }

    public void setMotionSensitivity(String motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(String videoProfile) {
        this.videoProfile = videoProfile;
    }

    public String getRgbRedValue() {
        return rgbRedValue;
    }

    public void setRgbRedValue(String rgbRedValue) {
        this.rgbRedValue = rgbRedValue;
    }

    public String getRgbGreenValue() {
        return rgbGreenValue;
    }

    public void setRgbGreenValue(String rgbGreenValue) {
        this.rgbGreenValue = rgbGreenValue;
    }

    public String getRgbBlueValue() {
        return rgbBlueValue;
    }

    public void setRgbBlueValue(String rgbBlueValue) {
        this.rgbBlueValue = rgbBlueValue;
    }

    public String getSpeakerVolume() {
        return speakerVolume;
    }

    public void setSpeakerVolume(String speakerVolume) {
        this.speakerVolume = speakerVolume;
    }

    public int getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(int partitionId) {
        this.partitionId = partitionId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings, then the int partitionId, then chimeLevel; the Parcel constructor depends
        // on exactly this order.
        dest.writeString(deviceName);
        dest.writeString(partnerDeviceName);
        dest.writeString(frontLEDBrightness);
        dest.writeString(motionPolicy);
        dest.writeString(motionSensitivity);
        dest.writeString(videoProfile);
        dest.writeString(rgbRedValue);
        dest.writeString(rgbGreenValue);
        dest.writeString(rgbBlueValue);
        dest.writeString(speakerVolume);
        dest.writeInt(partitionId);
        dest.writeString(chimeLevel);
    }
}
