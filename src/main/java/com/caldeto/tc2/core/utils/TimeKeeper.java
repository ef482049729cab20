/*
 * Parcelable holder for one epoch-millisecond timestamp. The no-arg constructor captures the
 * current time, and the Parcel constructor restores a timestamp written earlier.
 */
package com.caldeto.tc2.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeKeeper implements Parcelable {

    public final long timestamp;

    public TimeKeeper() {
        timestamp = System.currentTimeMillis();
    }

    public static final Parcelable.Creator<TimeKeeper> CREATOR = new Parcelable.Creator<TimeKeeper>() {
        @Override
        public TimeKeeper createFromParcel(Parcel in) {
            return new TimeKeeper(in);
        }

        @Override
        public TimeKeeper[] newArray(int size) {
            return new TimeKeeper[size];
        }
    };

    public TimeKeeper(Parcel in) {
        // Reads the single long that writeToParcel writes, so the two must stay in step.
        timestamp = in.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
    }
}
