/*
 * Carries a list of UserFeatureCacheInfo entries across a Parcel as a typed list, rebuilt with
 * that type's CREATOR. The no-arg constructor leaves the list null.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeatureInfo implements Parcelable {

    private ArrayList<UserFeatureCacheInfo> features;

    public FeatureInfo() {

    }

    protected FeatureInfo(Parcel in) {
        // Returns null if a null list was written, so features can stay null after a round trip.
        features = in.createTypedArrayList(UserFeatureCacheInfo.CREATOR);

    }

    public static final Creator<FeatureInfo> CREATOR = new Creator<FeatureInfo>() {
        @Override
        public FeatureInfo createFromParcel(Parcel in) {
            return new FeatureInfo(in);
        }

        @Override
        public FeatureInfo[] newArray(int size) {
            return new FeatureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(features);

    }
}
