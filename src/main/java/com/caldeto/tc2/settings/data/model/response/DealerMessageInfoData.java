/*
 * Holds one dealer message in public fields and lets it travel either serialized or through a
 * Parcel. The Parcel form writes the four ints first and then the nine strings, and the private
 * constructor reads them back in that same order; a new field must go in at the same place in
 * both, or every later field shifts.
 */
package com.caldeto.tc2.settings.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One message from the dealer, as the dealer-message list and screen show it: when it was sent,
 * its title and text, its priority (1 is urgent) and whether the user has read it (1).
 */
public class DealerMessageInfoData implements Serializable, Parcelable {

    /**
     * The ints are primitives, so an unset priority or readState is 0, neither the urgent 1 nor
     * the read 1.
     */
    public int messageId;
    public int type;
    public int priority;
    public int readState;
    public String date;
    public String title;
    public String message;
    public String subject;
    public String body;
    public String category;
    public String status;
    public String startTime;
    public String endTime;

    public DealerMessageInfoData() {
    }

    private DealerMessageInfoData(Parcel in) {
        messageId = in.readInt();
        type = in.readInt();
        priority = in.readInt();
        readState = in.readInt();
        date = in.readString();
        title = in.readString();
        message = in.readString();
        subject = in.readString();
        body = in.readString();
        category = in.readString();
        status = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(messageId);
        out.writeInt(type);
        out.writeInt(priority);
        out.writeInt(readState);
        out.writeString(date);
        out.writeString(title);
        out.writeString(message);
        out.writeString(subject);
        out.writeString(body);
        out.writeString(category);
        out.writeString(status);
        out.writeString(startTime);
        out.writeString(endTime);
    }

    /**
     * Parcelable needs this static CREATOR; newArray returns an array of nulls for the Parcel code
     * to fill.
     */
    public static final Creator<DealerMessageInfoData> CREATOR = new Creator<DealerMessageInfoData>() {
        @Override
        public DealerMessageInfoData createFromParcel(Parcel in) {
            return new DealerMessageInfoData(in);
        }

        @Override
        public DealerMessageInfoData[] newArray(int size) {
            return new DealerMessageInfoData[size];
        }
    };
}
