/*
 * Gson maps partnerDeviceID and partnerDeviceName from the doorbell list reply. The Parcelable
 * code lets one entry be put in an Intent or Bundle: writeToParcel writes the id and then the
 * name, and CREATOR rebuilds the entry through the protected constructor, which reads them in that
 * order.
 */
package com.caldeto.tc2.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One doorbell of the partner account, as the doorbell list (request 38) returns it: the partner's
 * id and name for it.
 */
public class ElleFenData implements Parcelable {
    @SerializedName("partnerDeviceID")
    private String partnerDeviceID;
    @SerializedName("partnerDeviceName")
    private String partnerDeviceName;

    /**
     * Public no-argument constructor, used by Gson and by code that fills the fields with setters.
     */
    public ElleFenData() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; either may be null, since
     * writeString accepts null.
     */
    protected ElleFenData(Parcel in) {
        partnerDeviceID = in.readString();
        partnerDeviceName = in.readString();
    }

    public String getPartnerDeviceID() {
        return partnerDeviceID;
    }

    public void setPartnerDeviceID(String partnerDeviceID) {
        this.partnerDeviceID = partnerDeviceID;
    }

    public String getPartnerDeviceName() {
        return partnerDeviceName;
    }

    public void setPartnerDeviceName(String partnerDeviceName) {
        this.partnerDeviceName = partnerDeviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partnerDeviceID);
        dest.writeString(partnerDeviceName);
    }

    /**
     * The platform looks up this field by name when unparcelling; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ElleFenData> CREATOR = new Creator<ElleFenData>() {
        @Override
        public ElleFenData createFromParcel(Parcel in) {
            return new ElleFenData(in);
        }

        @Override
        public ElleFenData[] newArray(int size) {
            return new ElleFenData[size];
        }
    };
}
