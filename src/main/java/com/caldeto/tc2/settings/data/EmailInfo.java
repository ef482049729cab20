/*
 * One email entry, with a primary flag, type id, id and address, made Parcelable. The constructor
 * reads the fields in the order writeToParcel writes them, with the flag as a byte and the ids as
 * nullable boxed values.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailInfo implements Parcelable {

    private final boolean primary;

    private final Integer emailTypeId;

    private final Integer emailId;

    private final String emailAddress;

    private EmailInfo(Parcel in) {
        // The flag comes first as one byte, and any nonzero value reads as true.
        primary = in.readByte() != 0;
        emailTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        emailId = (Integer) in.readValue(Integer.class.getClassLoader());
        emailAddress = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here (flag, type id, id, address) has to match the constructor field for
        // field.
        out.writeByte((byte) (primary ? 1 : 0));
        out.writeValue(emailTypeId);
        out.writeValue(emailId);
        out.writeString(emailAddress);
    }

    public static final Creator<EmailInfo> CREATOR = new Creator<EmailInfo>() {

        @Override
        public EmailInfo createFromParcel(final Parcel in) {

            return new EmailInfo(in);
        }

        @Override
        public EmailInfo[] newArray(final int size) {

            return new EmailInfo[size];
        }
    };
}
