/*
 * Carries a list of EmailInfo entries across a Parcel as a typed list. It is built empty or from a
 * Parcel.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EmailList implements Parcelable {

    private ArrayList<EmailInfo> emails;

    /**
     * Leaves emails null. writeTypedList then writes a null marker, and the receiving side gets a
     * null list back.
     */
    public EmailList() {

    }

    protected EmailList(Parcel in) {

        emails = in.createTypedArrayList(EmailInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(emails);
    }

    public static final Creator<EmailList> CREATOR = new Creator<EmailList>() {

        @Override
        public EmailList createFromParcel(final Parcel in) {

            return new EmailList(in);
        }

        @Override
        public EmailList[] newArray(final int size) {

            return new EmailList[size];
        }
    };

}
