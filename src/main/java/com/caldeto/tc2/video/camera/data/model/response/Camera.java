/*
 * Models the fields every camera response shares, read by Gson from the keys named in
 * SerializedName annotations, with alternate key names accepted for the name and the MAC. It is
 * the Parcelable base that AIOCamera and EdiMaxCamera extend. The public extra values, position
 * and enabled flag have no SerializedName key, but they travel through the parcel. It also builds
 * the snapshot image URL from the MAC, the video host and the cached session id.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.CommonCache;
import app.util.AppHelper;

import com.google.gson.annotations.SerializedName;

import java.security.SecureRandom;

/**
 * Generic Camera Model
 */
@SuppressWarnings("CanBeFinal")
public class Camera implements Parcelable {
    public String extraText1;
    public String extraText2;
    public String extraText3;
    public int extraInt1;
    public int extraInt2;
    /**
     * Starts true for Gson and the no-argument constructor; the Parcel constructor replaces it
     * with the stored byte, and any nonzero byte reads as true.
     */
    public boolean enabled = true;
    public int position;
    @SerializedName("CameraType")
    private String cameraType;
    @SerializedName(value = "CameraName", alternate = "PartnerDeviceName")
    private String cameraName;
    @SerializedName(value = "MAC", alternate = "Mac")
    private String mac;
    @SerializedName("DefaultCamera")
    private int defaultCamera;
    @SerializedName("FeatureFlags")
    private String featureFlags;

    public Camera() {
    }

    /**
     * Subclasses call this first, so its read order is the start of their parcels too; reordering
     * here or in writeToParcel shifts every field the subclasses read afterwards.
     */
    public Camera(Parcel in) {
        mac = in.readString();
        cameraName = in.readString();
        featureFlags = in.readString();
        defaultCamera = in.readInt();
        position = in.readInt();
        cameraType = in.readString();
        extraText1 = in.readString();
        extraText2 = in.readString();
        extraText3 = in.readString();
        extraInt1 = in.readInt();
        enabled = in.readByte() != 0;
        extraInt2 = in.readInt();
    }

    @SuppressWarnings("unused")
    public static final Creator<Camera> CREATOR = new Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel in) {
            return new Camera(in);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };

    public String getCameraType() {
        return cameraType;
    }

    public String getFeatureFlags() {
        return featureFlags;
    }

    public String getMac() {
        return mac;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getSnapshotUrl() {
        // Example: for MAC "AA" the query is MAC=AA&size=0&Random=<int>&quality=0&GUID=<session
        // id>. The random int may be negative and almost always differs between calls, so repeated
        // requests get distinct URLs.
        return "https://" + AppHelper.videoHost + ":443/img/snapshot.cgi?MAC=" + mac
                + "&size=0&Random=" + new SecureRandom().nextInt() + "&quality=0&GUID="
                + CommonCache.getInstance().sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(cameraName);
        dest.writeString(featureFlags);
        dest.writeInt(defaultCamera);
        dest.writeInt(position);
        dest.writeString(cameraType);
        dest.writeString(extraText1);
        dest.writeString(extraText2);
        dest.writeString(extraText3);
        dest.writeInt(extraInt1);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(extraInt2);
    }
}
