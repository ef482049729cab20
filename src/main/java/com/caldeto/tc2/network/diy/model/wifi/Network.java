/*
 * Holds one Wi-Fi network's identity, credentials and radio details, and passes it between Android
 * components as a Parcel. writeToParcel and the private Parcel constructor must stay in step: both
 * handle seven strings in the same order, with enums carried as their server values and the
 * channel as decimal text. Equality and hashing use only ssid and securityType, while sorting uses
 * ssid alone and ignores case.
 */
package com.caldeto.tc2.network.diy.model.wifi;

import wifi.ConnectionQuality;
import wifi.WifiBand;
import wifi.WifiSecurityType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Helper class to maintain a Wifi network available for the Phone to connect.
 * Provides information about SSID, connection quality, security type and captured
 * password etc.
 */
public class Network implements Comparable, Parcelable {
    public String ssid;
    public String password;
    public String bssid;
    public WifiSecurityType securityType;
    public ConnectionQuality signalStrength;
    public WifiBand band;
    public int channel;

    /**
     * Starts ssid and password as empty strings; the enums stay null and channel stays 0.
     */
    public Network() {
        ssid = "";
        password = "";
    }

    // Leaves ssid and password unset.
    public Network(int unused) {}

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to either order
     * shifts every later value. Enums are rebuilt from their server strings, and the channel is
     * parsed back from text, so "6" gives 6.
     */
    private Network(Parcel in) {
        ssid = in.readString();
        password = in.readString();
        String rawSecurity = in.readString();
        this.securityType = WifiSecurityType.fromServerValue(rawSecurity);
        String rawSignalStrength = in.readString();
        this.signalStrength = ConnectionQuality.fromServerValue(rawSignalStrength);
        bssid = in.readString();
        String rawFrequency = in.readString();
        this.band = WifiBand.fromServerValue(rawFrequency);
        channel = Integer.parseInt(in.readString());
    }

    /**
     * A null securityType counts as secured, because only the OPEN value returns false.
     */
    public boolean isSecured() {
        return this.securityType != WifiSecurityType.OPEN;
    }

    @Override
    public int compareTo(Object nw) {
        // Casts the argument to Network, so comparing with any other type throws
        // ClassCastException; "home" and "Home" compare as equal.
        return String.CASE_INSENSITIVE_ORDER.compare(ssid, ((Network) nw).ssid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
        // A null enum is written as a null string, which the reading constructor then passes to
        // fromServerValue.
        dest.writeString(securityType != null ? securityType.getSecurityTypeValue() : null);
        dest.writeString(signalStrength != null ? signalStrength.getSignalStrengthValue() : null);
        dest.writeString(bssid);
        dest.writeString(band != null ? band.getBandValue() : null);
        dest.writeString(String.valueOf(channel));
    }

    public static final Parcelable.Creator<Network> CREATOR = new Parcelable.Creator<Network>() {

        @Override
        public Network createFromParcel(Parcel source) {
            return new Network(source);
        }

        @Override
        public Network[] newArray(int size) {
            return new Network[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so a Network never equals a subclass instance that has
        // the same ssid and security.
        if (o == null || o.getClass() != getClass()) return false;
        if (this == o) {
            return true;
        } else {
            Network nw = (Network) o;
            return (securityType == nw.securityType
                    && (ssid == null ? nw.ssid == null : ssid.equals(nw.ssid)));
        }
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so networks that are equal always get
        // the same hash.
        int result = ssid != null ? ssid.hashCode() : 0;
        result = 31 * result + (securityType != null ? securityType.hashCode() : 0);
        return result;
    }

}
