/*
 * Holds a user's profile, role, location authorizations, options, contact lists and avatar, and
 * moves them across Android Parcels. Both constructors pass 10 to ResponseBase. The public
 * constructor leaves every field at its default, while CREATOR rebuilds one from a parcel.
 * writeToParcel writes only the fields declared here, and the private constructor must read them
 * back in exactly the same order and with matching calls.
 */
package com.caldeto.tc2.settings.data.response;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldeto.tc2.common.data.ResponseBase;
import com.caldeto.tc2.settings.data.EmailList;
import com.caldeto.tc2.settings.data.FeatureInfo;
import com.caldeto.tc2.settings.data.LocationUserAuthorization;
import com.caldeto.tc2.settings.data.UserDetails;
import com.caldeto.tc2.settings.data.UserManagementOptions;

import java.util.ArrayList;

public class UserDetailResponse extends ResponseBase implements Parcelable {
    private UserDetails userDetails;
    private String firstName;
    private String lastName;
    private String mobile;
    private String street;
    private String city;
    private Long timestamp;
    private long lastUpdated;
    private Integer roleId;
    private int status;
    private int type;
    private boolean enabled;
    private ArrayList<LocationUserAuthorization> locationAuthorizations;
    private String language;
    private String timeZone;
    private boolean active;
    private UserManagementOptions managementOptions;
    private EmailList emailList;
    private FeatureInfo featureInfo;
    private Boolean verified;
    private Integer count;
    private Bitmap avatar;

    public UserDetailResponse() {
        super(10);
    }

    /**
     * A read out of step with the write order shifts every later field, so any new field must be
     * added at the same position here and in writeToParcel.
     */
    private UserDetailResponse(Parcel parcel) {
        super(10);
        userDetails = (UserDetails) parcel.readParcelable(UserDetails.class.getClassLoader());
        firstName = parcel.readString();
        lastName = parcel.readString();
        mobile = parcel.readString();
        street = parcel.readString();
        city = parcel.readString();
        // Boxed fields (timestamp, roleId, verified, count) use readValue so null survives;
        // primitives such as lastUpdated use readLong or readInt and cannot be null.
        timestamp = (Long) parcel.readValue(Long.class.getClassLoader());
        lastUpdated = parcel.readLong();
        roleId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        status = parcel.readInt();
        type = parcel.readInt();
        // Booleans travel as one byte written as 1 or 0; non-zero reads back as true.
        enabled = parcel.readByte() != 0;
        // createTypedArrayList pairs with writeTypedList and builds each element with
        // LocationUserAuthorization.CREATOR; a null list written out reads back as null.
        locationAuthorizations = parcel.createTypedArrayList(LocationUserAuthorization.CREATOR);
        language = parcel.readString();
        timeZone = parcel.readString();
        active = parcel.readByte() != 0;
        managementOptions = (UserManagementOptions) parcel.readParcelable(UserManagementOptions.class.getClassLoader());
        emailList = (EmailList) parcel.readParcelable(EmailList.class.getClassLoader());
        featureInfo = (FeatureInfo) parcel.readParcelable(FeatureInfo.class.getClassLoader());
        verified = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        count = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // The avatar is read through Bitmap's own Parcelable support, so the full image data goes
        // into the parcel.
        avatar = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<UserDetailResponse> CREATOR = new Creator<UserDetailResponse>() {
        @Override
        public UserDetailResponse createFromParcel(Parcel in) {
            return new UserDetailResponse(in);
        }

        @Override
        public UserDetailResponse[] newArray(int size) {
            return new UserDetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is handed on to each nested writeParcelable so child objects see
        // the same write flags.
        parcel.writeParcelable(userDetails, i);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(mobile);
        parcel.writeString(street);
        parcel.writeString(city);
        parcel.writeValue(timestamp);
        parcel.writeLong(lastUpdated);
        parcel.writeValue(roleId);
        parcel.writeInt(status);
        parcel.writeInt(type);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeTypedList(locationAuthorizations);
        parcel.writeString(language);
        parcel.writeString(timeZone);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeParcelable(managementOptions, i);
        parcel.writeParcelable(emailList, i);
        parcel.writeParcelable(featureInfo, i);
        parcel.writeValue(verified);
        parcel.writeValue(count);
        parcel.writeParcelable(avatar, i);
    }
}
