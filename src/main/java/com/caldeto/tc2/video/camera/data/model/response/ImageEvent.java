/*
 * Describes an event image with its URL, request id, local and UTC timestamps, count and ids; Gson
 * fills it, and it sits inside AIOCamera. AIOCamera writes it with writeValue, which parcels it
 * through this class's writeToParcel, and reads it back through the CREATOR. Only the local time,
 * request id and URL have getters, but the other fields still round-trip through the parcel.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Image Event Model -
 * we use this model class as part of - {@link AIOCamera}
 */
public class ImageEvent implements Parcelable {
    /**
     * AIOCamera's readValue depends on this CREATOR, which it finds on the loaded class to rebuild
     * the event.
     */
    public static final Creator<ImageEvent> CREATOR = new Creator<ImageEvent>() {
        @Override
        public ImageEvent createFromParcel(Parcel in) {
            return new ImageEvent(in);
        }

        @Override
        public ImageEvent[] newArray(int size) {
            return new ImageEvent[size];
        }
    };
    @SerializedName("EventImageCount")
    private int eventImageCount;
    @SerializedName("ImageDateTime")
    private String imageDateTime;
    @SerializedName("EventID")
    private long eventId;
    @SerializedName("ImageDateTimeUTC")
    private String imageDateTimeUtc;
    @SerializedName("ImageURL")
    private String imageUrl;
    @SerializedName("ImageRequestID")
    private String imageRequestId;
    @SerializedName("CaptureTypeID")
    private int captureTypeId;

    public ImageEvent() {
    }

    /**
     * Reads in writeToParcel's order, which starts with eventId and differs from the declaration
     * order; the two methods must stay in step.
     */
    public ImageEvent(Parcel in) {
        eventId = in.readLong();
        imageUrl = in.readString();
        eventImageCount = in.readInt();
        imageDateTime = in.readString();
        imageDateTimeUtc = in.readString();
        captureTypeId = in.readInt();
        imageRequestId = in.readString();
    }

    public String getImageDateTime() {
        return imageDateTime;
    }

    public String getImageRequestId() {
        return imageRequestId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventId);
        dest.writeString(imageUrl);
        dest.writeInt(eventImageCount);
        dest.writeString(imageDateTime);
        dest.writeString(imageDateTimeUtc);
        dest.writeInt(captureTypeId);
        dest.writeString(imageRequestId);
    }
}
