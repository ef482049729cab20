/*
 * One user's authorization record on a device, including audit times and names, status, permission
 * level, an ownership flag and nested attributes, made Parcelable. The constructor reads the
 * fields in exactly the order writeToParcel writes them. Boxed numbers go through writeValue so
 * that they can be null, and nested attributes are written as a Parcelable.
 */
package com.caldeto.tc2.settings.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceUserAuthorization implements Parcelable {

    private final Integer authorizationId;

    private final String userName;

    private final Long createdTime;

    private final String createdBy;

    private final Long modifiedTime;

    private final String modifiedBy;

    private final Integer status;

    private final DeviceAuthorizationAttributes authorizationAttributes;

    private final Integer permissionLevel;

    private final boolean isOwner;


    DeviceUserAuthorization(Parcel in) {

        // readValue returns the boxed value or null, so authorizationId, the times, status and
        // permissionLevel may all be null.
        authorizationId = (Integer) in.readValue(Integer.class.getClassLoader());
        userName = in.readString();
        createdTime = (Long) in.readValue(Long.class.getClassLoader());
        createdBy = in.readString();
        modifiedTime = (Long) in.readValue(Long.class.getClassLoader());
        modifiedBy = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        // Nested attributes are rebuilt through DeviceAuthorizationAttributes.CREATOR, found with
        // its class loader; a null written here reads back as null.
        authorizationAttributes = in.readParcelable(DeviceAuthorizationAttributes.class.getClassLoader());
        permissionLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        // The flag travels as one byte: 1 for true and 0 for false. Any nonzero byte reads as
        // true.
        isOwner = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must stay in step with the constructor: a new field has to be added at the same position
        // in both, or every field after it would be read wrongly.
        out.writeValue(authorizationId);
        out.writeString(userName);
        out.writeValue(createdTime);
        out.writeString(createdBy);
        out.writeValue(modifiedTime);
        out.writeString(modifiedBy);
        out.writeValue(status);
        out.writeParcelable(authorizationAttributes, flags);
        out.writeValue(permissionLevel);
        out.writeByte((byte) (isOwner ? 1 : 0));
    }

    public static final Creator<DeviceUserAuthorization> CREATOR = new Creator<DeviceUserAuthorization>() {

        @Override
        public DeviceUserAuthorization createFromParcel(final Parcel in) {

            return new DeviceUserAuthorization(in);
        }

        @Override
        public DeviceUserAuthorization[] newArray(final int size) {

            return new DeviceUserAuthorization[size];
        }
    };
}
