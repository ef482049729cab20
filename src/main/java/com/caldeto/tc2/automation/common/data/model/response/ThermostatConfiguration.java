/*
 * Gson reads the ThermostatID and ThermostatConfigState keys into this model, and Parcelable lets
 * it be put in an Intent or Bundle. writeToParcel writes the id and then the state, and CREATOR
 * reads them back in that order into a fresh instance.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The panel configuration of a partner (Carrier) thermostat: its id and whether it is added.
 */
public class ThermostatConfiguration implements Parcelable {
    @SerializedName("ThermostatID")
    private long thermostatID;
    @SerializedName("ThermostatConfigState")
    private int thermostatConfigState;

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel; without it, unparcelling the class fails.
     */
    public static final Creator<ThermostatConfiguration> CREATOR = new Creator<ThermostatConfiguration>() {
        @Override
        public ThermostatConfiguration createFromParcel(Parcel source) {
            ThermostatConfiguration configuration = new ThermostatConfiguration();
            // The reads must follow writeToParcel's order, long then int; swapping them would
            // misread the parcel's bytes.
            configuration.thermostatID = source.readLong();
            configuration.thermostatConfigState = source.readInt();
            return configuration;
        }

        @Override
        public ThermostatConfiguration[] newArray(int size) {
            return new ThermostatConfiguration[size];
        }
    };

    public long getThermostatID() {
        return thermostatID;
    }

    public void setThermostatID(long thermostatID) {
        this.thermostatID = thermostatID;
    }

    public int getThermostatConfigState() {
        return thermostatConfigState;
    }

    public void setThermostatConfigState(int thermostatConfigState) {
        this.thermostatConfigState = thermostatConfigState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in createFromParcel.
        dest.writeLong(thermostatID);
        dest.writeInt(thermostatConfigState);
    }
}
