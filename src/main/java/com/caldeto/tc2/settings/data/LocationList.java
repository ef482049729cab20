/*
 * Carries a list of location user authorizations across a Parcel as a typed list, rebuilt through
 * LocationUserAuthorization.CREATOR. The public constructor leaves the list null, which reads back
 * as null.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LocationList implements Parcelable {

    private ArrayList<LocationUserAuthorization> locations;

    public LocationList() {

    }

    private LocationList(Parcel in) {
        // Element order and count match what writeToParcel wrote.
        locations = in.createTypedArrayList(LocationUserAuthorization.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(locations);
    }

    public static final Creator<LocationList> CREATOR = new Creator<LocationList>() {

        @Override
        public LocationList createFromParcel(final Parcel in) {

            return new LocationList(in);
        }

        @Override
        public LocationList[] newArray(final int size) {

            return new LocationList[size];
        }
    };
}
