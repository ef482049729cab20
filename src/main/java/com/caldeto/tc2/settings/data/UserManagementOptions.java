/*
 * Carries an enabled flag and a label across Android Parcels. The no-argument constructor leaves
 * the flag false and the label null. The parcel constructor reads the fields in the order
 * writeToParcel writes them, so the two must change together.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserManagementOptions implements Parcelable {
    private boolean enabled;
    private String label;

    public UserManagementOptions() {

    }

    protected UserManagementOptions(Parcel in) {
        // The flag travels as one byte written as 1 or 0; any non-zero byte reads back as true.
        enabled = in.readByte() != 0;
        label = in.readString();
    }

    public static final Creator<UserManagementOptions> CREATOR = new Creator<UserManagementOptions>() {
        @Override
        public UserManagementOptions createFromParcel(Parcel in) {
            return new UserManagementOptions(in);
        }

        @Override
        public UserManagementOptions[] newArray(int size) {
            return new UserManagementOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(label);
    }
}
