/*
 * Bundles a video URL, its event record, a list position, host, path and a list of URLs into a
 * Parcelable so they can be handed between Android components. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR delegates to it.
 */
package com.caldeto.tc2.events.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;

import java.util.ArrayList;

public class EventVideoURL implements Parcelable {
    public final ArrayList<String> urls;
    public final String url;
    public final EventRecord record;
    public final int position;
    public final String host;
    public final String path;

    public static final Parcelable.Creator<EventVideoURL> CREATOR = new Creator<EventVideoURL>() {
        @Override
        public final EventVideoURL createFromParcel(Parcel parcel) {
            return new EventVideoURL(parcel);
        }

        @Override
        public final EventVideoURL[] newArray(int size) {
            return new EventVideoURL[size];
        }
    };

    public EventVideoURL(String url, EventRecord record, int position, String host, String path, ArrayList<String> urls) {
        this.url = url;
        this.position = position;
        this.record = record;
        this.host = host;
        this.path = path;
        this.urls = urls;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.urls);
        parcel.writeString(this.url);
        // The record is written as a nested Parcelable, and on read it is rebuilt with
        // EventRecord's own class loader.
        parcel.writeParcelable(this.record, flags);
        parcel.writeInt(this.position);
        parcel.writeString(this.host);
        parcel.writeString(this.path);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public EventVideoURL(Parcel parcel) {
        // This read order must match writeToParcel; changing one without the other puts values
        // into the wrong fields.
        this.urls = parcel.createStringArrayList();
        this.url = parcel.readString();
        this.record = (EventRecord) parcel.readParcelable(EventRecord.class.getClassLoader());
        this.position = parcel.readInt();
        this.host = parcel.readString();
        this.path = parcel.readString();
    }

}
