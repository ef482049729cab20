/*
 * Wraps one BaseDeviceInfo so a location's device list can be parcelled without knowing the
 * concrete device class. writeParcelable records that class along with its data, and reading it
 * back uses BaseDeviceInfo's class loader to find the subclass's CREATOR.
 */
package com.caldeto.tc2.automation.common.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the info of a location based device.
 */
public class Devices implements Parcelable {


    private BaseDeviceInfo mDeviceInfo;

    public static final Creator<Devices> CREATOR = new Creator<Devices>() {

        @Override
        public Devices createFromParcel(Parcel source) {
            return new Devices(source);
        }

        @Override
        public Devices[] newArray(int size) {
            return new Devices[size];
        }
    };

    public Devices() {
    }

    /**
     * Private, so from outside this class a parcel is turned into a Devices only through CREATOR.
     */
    private Devices(Parcel parcelIn) {
        mDeviceInfo = parcelIn.readParcelable(BaseDeviceInfo.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public BaseDeviceInfo getBaseDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(BaseDeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null device info is written as null and read back as null; a non-null one must be a
        // subclass with its own CREATOR.
        parcel.writeParcelable(mDeviceInfo, i);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Devices{");
        sb.append("mLyricThermostatDeviceInfo=").append(mDeviceInfo);
        sb.append('}');
        return sb.toString();
    }
}
