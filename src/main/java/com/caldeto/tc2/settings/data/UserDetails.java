/*
 * A user's profile, made Parcelable: names, contact and address fields, flags, email and feature
 * lists, settings and an avatar bitmap. The Parcel constructor and writeToParcel handle the fields
 * in the same fixed order. Nullable boxed numbers use readValue and writeValue, nested lists and
 * the bitmap use Parcelable, and the settings object uses Java serialization. The no-arg
 * constructor leaves every field at its default.
 */
package com.caldeto.tc2.settings.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.vendor.sdk.core.api.data.model.user.UserSettings;

public class UserDetails implements Parcelable {

    private Boolean verified;

    private long userId;

    private String firstName;

    private Integer titleId;

    private String lastName;

    private String middleName;

    private Integer languageId;

    private Long phoneNumber;

    private String homePhone;

    private String workPhone;

    private String streetAddress;

    private String city;

    private Integer zipCode;

    private EmailList emailList;

    private boolean enabled;

    private String timeZone;

    private FeatureInfo featureInfo;

    private String country;

    private Integer stateId;

    private UserSettings preferences;

    private Bitmap avatar;

    public UserDetails() {

    }

    protected UserDetails(Parcel in) {
        // The reads must follow writeToParcel one for one. Verified, the ids, the phone number and
        // the zip code may each come back null, while userId is a primitive long and is always
        // present.
        verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        userId = in.readLong();
        firstName = in.readString();
        titleId = (Integer) in.readValue(Integer.class.getClassLoader());
        lastName = in.readString();
        middleName = in.readString();
        languageId = (Integer) in.readValue(Integer.class.getClassLoader());
        phoneNumber = (Long) in.readValue(Long.class.getClassLoader());
        homePhone = in.readString();
        workPhone = in.readString();
        streetAddress = in.readString();
        city = in.readString();
        zipCode = (Integer) in.readValue(Integer.class.getClassLoader());
        emailList = in.readParcelable(EmailList.class.getClassLoader());
        // enabled travels as one byte, and any nonzero byte reads as true.
        enabled = in.readByte() != 0x00;
        timeZone = in.readString();
        featureInfo = in.readParcelable(FeatureInfo.class.getClassLoader());
        country = in.readString();
        stateId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The settings travel as a Serializable and are cast back, so UserSettings must be
        // Serializable for the round trip to work.
        preferences = (UserSettings) in.readSerializable();
        // The avatar is parcelled with the rest of the object, so its full pixel data goes in the
        // same Parcel.
        avatar = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the constructor. A field inserted in one place but not the
        // other would shift every later read.
        out.writeValue(verified);
        out.writeLong(userId);
        out.writeString(firstName);
        out.writeValue(titleId);
        out.writeString(lastName);
        out.writeString(middleName);
        out.writeValue(languageId);
        out.writeValue(phoneNumber);
        out.writeString(homePhone);
        out.writeString(workPhone);
        out.writeString(streetAddress);
        out.writeString(city);
        out.writeValue(zipCode);
        out.writeParcelable(emailList, flags);
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeString(timeZone);
        out.writeParcelable(featureInfo, flags);
        out.writeString(country);
        out.writeValue(stateId);
        out.writeSerializable(preferences);
        out.writeParcelable(avatar, flags);
    }


}
