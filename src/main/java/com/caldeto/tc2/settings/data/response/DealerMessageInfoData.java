/*
 * Holds one dealer message (code, flag, title, body, footer and display order) and moves it across
 * Android Parcels. Setters fill it after the empty constructor, and CREATOR rebuilds it from a
 * parcel. writeToParcel and the private constructor must list the fields in the same order, which
 * differs from the declaration order.
 */
package com.caldeto.tc2.settings.data.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DealerMessageInfoData implements Parcelable {

    /**
     * The Integer fields default to 0 because writeToParcel unboxes them with writeInt; a null
     * passed to a setter would throw a NullPointerException when the object is parcelled.
     */
    public Integer messageCode = 0;
    private Integer messageFlag = 0;
    public String messageTitle;
    public String messageBody;
    public Integer displayOrder = 0;
    private String messageFooter;

    public DealerMessageInfoData() {
        // Empty Constructor
    }

    private DealerMessageInfoData(Parcel in) {
        messageCode = in.readInt();
        messageFlag = in.readInt();
        messageTitle = in.readString();
        messageBody = in.readString();
        // The footer is read before displayOrder because writeToParcel writes it in that position;
        // a field is read by position, not by name.
        messageFooter = in.readString();
        displayOrder = in.readInt();
    }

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

    public void setMessageCode(Integer messageCode) {
        this.messageCode = messageCode;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageFlag(Integer messageFlag) {
        this.messageFlag = messageFlag;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setMessageFooter(String messageFooter) {
        this.messageFooter = messageFooter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageCode);
        dest.writeInt(messageFlag);
        dest.writeString(messageTitle);
        dest.writeString(messageBody);
        dest.writeString(messageFooter);
        dest.writeInt(displayOrder);
    }
}
