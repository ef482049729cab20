/*
 * Holds one camera's settings as sent by the server: Gson fills each field from the JSON key named
 * in its SerializedName, and most settings are kept as raw ints. The Parcel constructor and
 * writeToParcel handle all 26 fields in one fixed order, including the typed list of MotionArea.
 * copy() builds an independent instance with fresh MotionArea objects, so a caller can change the
 * copy through the setters without touching the original. isVavEnabled is the only accessor that
 * turns a stored int into a boolean.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PartnerCameraSetting implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator<PartnerCameraSetting> CREATOR = new Creator<PartnerCameraSetting>() {

        @Override
        public PartnerCameraSetting createFromParcel(Parcel p_Parcel) {
            return new PartnerCameraSetting(p_Parcel);
        }

        @Override
        public PartnerCameraSetting[] newArray(int p_Size) {
            return new PartnerCameraSetting[p_Size];
        }
    };
    /**
     * The int settings are stored exactly as received; nothing in this class checks their range or
     * meaning.
     */
    @SerializedName("AudioDetection")
    private int audioDetection;
    @SerializedName("AudioSensitivity")
    private int audioSensitivity;
    @SerializedName("CameraName")
    private String cameraName;
    @SerializedName("CameraSerialNumber")
    private String cameraSerialNumber;
    @SerializedName("CameraType")
    private String cameraType;
    @SerializedName("FirmwareLastUpdated")
    private String firmwareLastUpdated;
    @SerializedName("FirmwareVersion")
    private String firmwareVersion;
    @SerializedName("IPAddress")
    private String ipAddress;
    @SerializedName("LedStatus")
    private int ledStatus;
    @SerializedName("MaxMotionAreas")
    private int maxMotionAreas;
    @SerializedName("MaxResolution")
    private String maxResolution;
    @SerializedName("MicStatus")
    private int micStatus;
    /**
     * Gson fills this list only from the key spelled exactly "MotionAarea"; if the JSON has no
     * such key, the list stays null.
     */
    @SerializedName("MotionAarea")
    private ArrayList<MotionArea> motionAreas;
    @SerializedName("MotionDetection")
    private int motionDetection;
    @SerializedName("PartitionId")
    private int partitionId;
    @SerializedName("MotionZone")
    private int motionZone;
    @SerializedName("NightMode")
    private int nightMode;
    @SerializedName("PrivacyMode")
    private int privacyMode;
    @SerializedName("RecordingAhead")
    private int recordingAhead;
    @SerializedName("SecurityPanelStatus")
    private int securityPanelStatus;
    @SerializedName("SpeakerStatus")
    private int speakerStatus;
    @SerializedName("StoragePlan")
    private int storagePlan;
    @SerializedName("Timezone")
    private String timezone;
    @SerializedName("VideoQuality")
    private int videoQuality;
    @SerializedName("Version")
    private String version;
    @SerializedName("VAVEnabled")
    private int vavEnabled;

    /**
     * Gson and copy() both start from this empty constructor and then set fields directly.
     */
    public PartnerCameraSetting() {
    }

    /**
     * The read order must mirror writeToParcel one for one, because a Parcel carries no field
     * names. A single swapped pair would quietly hand the wrong values to every field after it.
     */
    public PartnerCameraSetting(final Parcel p_Parcel) {
        recordingAhead = p_Parcel.readInt();
        cameraType = p_Parcel.readString();
        firmwareVersion = p_Parcel.readString();
        audioSensitivity = p_Parcel.readInt();
        motionZone = p_Parcel.readInt();
        maxResolution = p_Parcel.readString();
        audioDetection = p_Parcel.readInt();
        privacyMode = p_Parcel.readInt();
        videoQuality = p_Parcel.readInt();
        ledStatus = p_Parcel.readInt();
        partitionId = p_Parcel.readInt();
        micStatus = p_Parcel.readInt();
        motionDetection = p_Parcel.readInt();
        // createTypedArrayList pairs with writeTypedList: a null list is written as length -1 and
        // read back as null, and each element is rebuilt through MotionArea.CREATOR.
        motionAreas = p_Parcel.createTypedArrayList(MotionArea.CREATOR);
        ipAddress = p_Parcel.readString();
        cameraName = p_Parcel.readString();
        storagePlan = p_Parcel.readInt();
        speakerStatus = p_Parcel.readInt();
        timezone = p_Parcel.readString();
        maxMotionAreas = p_Parcel.readInt();
        cameraSerialNumber = p_Parcel.readString();
        version = p_Parcel.readString();
        nightMode = p_Parcel.readInt();
        firmwareLastUpdated = p_Parcel.readString();
        securityPanelStatus = p_Parcel.readInt();
        vavEnabled = p_Parcel.readInt();
    }

    /**
     * Only the value 1 counts as enabled, so 0, 2 and -1 all give false.
     */
    public final boolean isVavEnabled() {
        return vavEnabled == 1;
    }

    /**
     * The setters change this object in place; to keep the original unchanged, call them on the
     * result of copy().
     */
    public final void setAudioDetection(int p_AudioDetection) {
        audioDetection = p_AudioDetection;
    }

    public final void setAudioSensitivity(int p_AudioSensitivity) {
        audioSensitivity = p_AudioSensitivity;
    }

    public final void setCameraName(final String p_Name) {
        cameraName = p_Name;
    }

    public final void setPartitionId(int p_Id) {
        partitionId = p_Id;
    }

    public final void setLedStatus(int p_LedStatus) {
        ledStatus = p_LedStatus;
    }

    public final void setMicStatus(int p_MicStatus) {
        micStatus = p_MicStatus;
    }

    public final void setMotionDetection(int p_MotionDetection) {
        motionDetection = p_MotionDetection;
    }

    public final void setNightMode(int p_NightMode) {
        nightMode = p_NightMode;
    }

    public final void setPrivacyMode(int p_PrivacyMode) {
        privacyMode = p_PrivacyMode;
    }

    public final void setSecurityPanelStatus(int p_SecurityPanelStatus) {
        securityPanelStatus = p_SecurityPanelStatus;
    }

    public final void setVideoQuality(int p_VideoQuality) {
        videoQuality = p_VideoQuality;
    }

    /**
     * Requires motionAreas to be non-null, because the loop iterates it directly. Each area is
     * rebuilt from its x, y, width, height, id and sensitivity, so later edits to the copy's areas
     * do not reach this object. The String fields are shared, which is harmless because Strings
     * cannot be changed.
     */
    public final PartnerCameraSetting copy() {
        final PartnerCameraSetting newSetting = new PartnerCameraSetting();
        final ArrayList<MotionArea> motionAreaList = new ArrayList<>();
        for (MotionArea item : motionAreas) {
            MotionArea motionAreaTemp = new MotionArea();
            motionAreaTemp.setX(item.getX());
            motionAreaTemp.setY(item.getY());
            motionAreaTemp.setWidth(item.getWidth());
            motionAreaTemp.setHeight(item.getHeight());
            motionAreaTemp.setId(item.getId());
            motionAreaTemp.setSensitivity(item.getSensitivity());
            motionAreaList.add(motionAreaTemp);
        }
        // The copy gets its own new list, so adding or removing areas on one object does not
        // affect the other.
        newSetting.motionAreas = motionAreaList;
        newSetting.recordingAhead = recordingAhead;
        newSetting.cameraType = cameraType;
        newSetting.firmwareVersion = firmwareVersion;
        newSetting.audioSensitivity = audioSensitivity;
        newSetting.motionZone = motionZone;
        newSetting.maxResolution = maxResolution;
        newSetting.audioDetection = audioDetection;
        newSetting.privacyMode = privacyMode;
        newSetting.videoQuality = videoQuality;
        newSetting.ledStatus = ledStatus;
        newSetting.partitionId = partitionId;
        newSetting.micStatus = micStatus;
        newSetting.motionDetection = motionDetection;
        newSetting.ipAddress = ipAddress;
        newSetting.cameraName = cameraName;
        newSetting.storagePlan = storagePlan;
        newSetting.speakerStatus = speakerStatus;
        newSetting.timezone = timezone;
        newSetting.maxMotionAreas = maxMotionAreas;
        newSetting.cameraSerialNumber = cameraSerialNumber;
        newSetting.version = version;
        newSetting.nightMode = nightMode;
        newSetting.firmwareLastUpdated = firmwareLastUpdated;
        newSetting.securityPanelStatus = securityPanelStatus;
        newSetting.vavEnabled = vavEnabled;

        return newSetting;
    }

    public final int getAudioDetection() {
        return audioDetection;
    }

    public final int getAudioSensitivity() {
        return audioSensitivity;
    }

    public final String getCameraName() {
        return cameraName;
    }

    public final String getCameraSerialNumber() {
        return cameraSerialNumber;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getCameraType() {
        return cameraType;
    }

    public final int getPartitionId() {
        return partitionId;
    }

    public final String getFirmwareLastUpdated() {
        return firmwareLastUpdated;
    }

    public final String getFirmwareVersion() {
        return firmwareVersion;
    }

    public final String getIpAddress() {
        return ipAddress;
    }

    public final int getLedStatus() {
        return ledStatus;
    }

    public final int getMaxMotionAreas() {
        return maxMotionAreas;
    }

    public final String getMaxResolution() {
        return maxResolution;
    }

    public final int getMicStatus() {
        return micStatus;
    }

    /**
     * Returns the live list and not a copy, so changes made through it alter this object.
     */
    public final ArrayList<MotionArea> getMotionAreas() {
        return motionAreas;
    }

    public final int getMotionDetection() {
        return motionDetection;
    }

    public final int getNightMode() {
        return nightMode;
    }

    public final int getPrivacyMode() {
        return privacyMode;
    }

    public final int getSecurityPanelStatus() {
        return securityPanelStatus;
    }

    @Override
    public final String toString() {
        // Lists the fields in parcel order with labels prefixed by m; vavEnabled does not appear
        // in the output.
        return "PartnerCameraSetting{mRecordingAhead=" + recordingAhead + ", mCameraType='" + cameraType + '\'' + ", mFirmwareVersion='" + firmwareVersion + '\'' + ", mAudioSensitivity=" + audioSensitivity + ", mMotionZone=" + motionZone + ", mMaxResolution='" + maxResolution + '\'' + ", mAudioDetection=" + audioDetection + ", mPrivacyMode=" + privacyMode + ", mVideoQuality=" + videoQuality + ", mLedStatus=" + ledStatus + ", mPartitionId=" + partitionId + ", mMicStatus=" + micStatus + ", mMotionDetection=" + motionDetection + ", mIPAddress='" + ipAddress + '\'' + ", mCameraName='" + cameraName + '\'' + ", mStoragePlan=" + storagePlan + ", mSpeakerStatus=" + speakerStatus + ", mTimezone='" + timezone + '\'' + ", mMaxMotionAreas=" + maxMotionAreas + ", mCameraSerialNumber='" + cameraSerialNumber + '\'' + ", mVersion='" + version + '\'' + ", mNightMode=" + nightMode + ", mFirmwareLastUpdated='" + firmwareLastUpdated + '\'' + '}';
    }

    public final int getVideoQuality() {
        return videoQuality;
    }

    /**
     * Writes all 26 fields in the same order the Parcel constructor reads them, and the motion
     * areas go through writeTypedList.
     */
    @Override
    public final void writeToParcel(Parcel p_Dest, int p_Flags) {
        p_Dest.writeInt(recordingAhead);
        p_Dest.writeString(cameraType);
        p_Dest.writeString(firmwareVersion);
        p_Dest.writeInt(audioSensitivity);
        p_Dest.writeInt(motionZone);
        p_Dest.writeString(maxResolution);
        p_Dest.writeInt(audioDetection);
        p_Dest.writeInt(privacyMode);
        p_Dest.writeInt(videoQuality);
        p_Dest.writeInt(ledStatus);
        p_Dest.writeInt(partitionId);
        p_Dest.writeInt(micStatus);
        p_Dest.writeInt(motionDetection);
        p_Dest.writeTypedList(motionAreas);
        p_Dest.writeString(ipAddress);
        p_Dest.writeString(cameraName);
        p_Dest.writeInt(storagePlan);
        p_Dest.writeInt(speakerStatus);
        p_Dest.writeString(timezone);
        p_Dest.writeInt(maxMotionAreas);
        p_Dest.writeString(cameraSerialNumber);
        p_Dest.writeString(version);
        p_Dest.writeInt(nightMode);
        p_Dest.writeString(firmwareLastUpdated);
        p_Dest.writeInt(securityPanelStatus);
        p_Dest.writeInt(vavEnabled);
    }
}
