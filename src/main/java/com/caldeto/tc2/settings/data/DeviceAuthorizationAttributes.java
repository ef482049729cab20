/*
 * Wraps a list of device attributes so it can be passed as a Parcel, writing it as a typed list
 * and rebuilding it with the attribute CREATOR. It is built only from a Parcel.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeviceAuthorizationAttributes implements Parcelable {

    private final ArrayList<DeviceAttribute> attributes;

    DeviceAuthorizationAttributes(Parcel in) {

        // Element order is kept. If a null list was written, createTypedArrayList returns null, so
        // attributes can be null after a round trip.
        attributes = in.createTypedArrayList(DeviceAttribute.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeTypedList(attributes);
    }

    public static final Creator<DeviceAuthorizationAttributes> CREATOR = new Creator<DeviceAuthorizationAttributes>() {

        @Override
        public DeviceAuthorizationAttributes createFromParcel(final Parcel in) {

            return new DeviceAuthorizationAttributes(in);
        }

        @Override
        public DeviceAuthorizationAttributes[] newArray(final int size) {

            return new DeviceAuthorizationAttributes[size];
        }
    };

}
