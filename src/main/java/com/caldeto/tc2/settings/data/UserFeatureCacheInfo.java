/*
 * Carries one feature's id, name and on/off flag across Android Parcels. The fields are final and
 * set only by the private parcel constructor, so instances come only from CREATOR. writeToParcel
 * and the constructor must keep the same order: id, name, flag.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFeatureCacheInfo  implements Parcelable {
    private final Integer featureId;
    private final String featureName;
    private final Boolean enabled;

    private UserFeatureCacheInfo(Parcel parcel) {
        // readValue pairs with writeValue, which records a type tag, so a null id or flag comes
        // back as null rather than 0 or false.
        featureId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        featureName = parcel.readString();
        enabled = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<UserFeatureCacheInfo> CREATOR = new Creator<UserFeatureCacheInfo>() {
        @Override
        public UserFeatureCacheInfo createFromParcel(Parcel in) {
            return new UserFeatureCacheInfo(in);
        }

        @Override
        public UserFeatureCacheInfo[] newArray(int size) {
            return new UserFeatureCacheInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(featureId);
        parcel.writeString(featureName);
        parcel.writeValue(enabled);
    }
}
