/*
 * Holds the login screen's two toggles and the typed credentials, and flattens them into a Parcel
 * so the state can travel in a Bundle or Intent; CREATOR rebuilds it by reading the fields back in
 * the same order.
 */
package com.caldeto.tc2.login.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginViewState implements Parcelable {

    public boolean showPassword;
    public boolean autoLogin;
    public String userName;
    public String password;

    public LoginViewState() {
    }

    // Used by CREATOR
    public LoginViewState(int unused) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Booleans are written as 1 or 0 and only 1 reads back as true; these four writes must
        // keep the same order as the four reads in createFromParcel.
        parcel.writeInt(this.showPassword ? 1 : 0);
        parcel.writeInt(this.autoLogin ? 1 : 0);
        parcel.writeString(this.userName);
        parcel.writeString(this.password);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            LoginViewState state = new LoginViewState(0);
            state.showPassword = parcel.readInt() == 1;
            state.autoLogin = parcel.readInt() == 1;
            state.userName = parcel.readString();
            state.password = parcel.readString();
            return state;
        }

        @Override
        public final Object[] newArray(int size) {
            return new LoginViewState[size];
        }
    };
}
