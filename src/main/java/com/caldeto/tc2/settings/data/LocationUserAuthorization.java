/*
 * Carries a location's name and photo URL through a Parcel: the private constructor reads the two
 * strings in the order writeToParcel writes them, so a change to one order must be made in the
 * other or the fields swap.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One location that a user is authorised for, as a location list carries it in a Parcel.
 */
public class LocationUserAuthorization implements Parcelable {

    private String locationName;

    private String photoUrl;

    /**
     * Leaves both fields null; writeString and readString carry a null through unchanged.
     */
    public LocationUserAuthorization() {
    }

    private LocationUserAuthorization(Parcel in) {
        locationName = in.readString();
        photoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(locationName);
        out.writeString(photoUrl);
    }

    public static final Creator<LocationUserAuthorization> CREATOR = new Creator<LocationUserAuthorization>() {
        @Override
        public LocationUserAuthorization createFromParcel(Parcel in) {
            return new LocationUserAuthorization(in);
        }

        @Override
        public LocationUserAuthorization[] newArray(int size) {
            return new LocationUserAuthorization[size];
        }
    };
}
