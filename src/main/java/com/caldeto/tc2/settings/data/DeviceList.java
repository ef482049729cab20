/*
 * Carries a list of device user authorizations across a Parcel, writing it with writeList and
 * reading it back into the list created at declaration.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeviceList implements Parcelable {

    private final ArrayList<DeviceUserAuthorization> authorizations = new ArrayList<>();

    DeviceList(Parcel in) {
        // readList appends into an existing list, which is why the field is initialised where it
        // is declared. The class loader lets each element be rebuilt as a DeviceUserAuthorization.
        in.readList(this.authorizations, DeviceUserAuthorization.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(authorizations);

    }

    public static final Creator<DeviceList> CREATOR = new Creator<DeviceList>() {

        @Override
        public DeviceList createFromParcel(final Parcel in) {

            return new DeviceList(in);
        }

        @Override
        public DeviceList[] newArray(final int size) {

            return new DeviceList[size];
        }
    };
}
