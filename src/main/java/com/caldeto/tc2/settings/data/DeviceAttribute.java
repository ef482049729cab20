/*
 * Holds a key/value string pair that can be passed between components as a Parcel. Instances can
 * only be built from a Parcel through CREATOR, which reads the two strings in the order
 * writeToParcel wrote them.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceAttribute implements Parcelable {

    private final String key;

    private final String value;

    private DeviceAttribute(Parcel in) {

        // Must read in the order writeToParcel writes: key, then value. Either string may be null,
        // because Parcel strings can carry null.
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(key);
        out.writeString(value);
    }

    public static final Creator<DeviceAttribute> CREATOR = new Creator<DeviceAttribute>() {

        @Override
        public DeviceAttribute createFromParcel(final Parcel in) {

            return new DeviceAttribute(in);
        }

        @Override
        public DeviceAttribute[] newArray(final int size) {

            return new DeviceAttribute[size];
        }
    };
}
