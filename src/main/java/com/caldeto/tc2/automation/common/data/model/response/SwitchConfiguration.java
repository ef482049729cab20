/*
 * Gson-mapped switch configuration, filled from the JSON keys named in the annotations. The
 * enabled flag is kept as a string and has no getter. Only the switch ID and configuration state
 * can be read, and toString prints all three fields.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

public class SwitchConfiguration {
    @SerializedName("IsWHEnabled")
    private String mIsWHEnabled;

    @SerializedName("SwitchID")
    private long mSwitchID;

    @SerializedName("SwitchConfigState")
    private int mSwitchConfigState;

    public int getSwitchConfigState() {
        return mSwitchConfigState;
    }

    public long getSwitchID() {
        return mSwitchID;
    }

    @Override
    public String toString() {
        return "ClassPojo [mIsWHEnabled = " + mIsWHEnabled + ", mSwitchID = " + mSwitchID + ", mSwitchConfigState = " + mSwitchConfigState + "]";
    }
}
