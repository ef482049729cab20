package com.caldeto.tc2.automation.common.data.model.response;

import oo.c_2;

/**
 * There are no setters, so values arrive only by field population under the annotated names.
 * mIsWHEnabled is a String and is exposed only through toString.
 */
public class SwitchConfiguration {
    @c_2("IsWHEnabled")
    private String mIsWHEnabled;

    @c_2("SwitchID")
    private long mSwitchID;

    @c_2("SwitchConfigState")
    private int mSwitchConfigState;

    public int getSwitchConfigState() {
        return mSwitchConfigState;
    }

    public long getSwitchID() {
        return mSwitchID;
    }

    @Override
    public String toString() {
        // This is the only place mIsWHEnabled is read.
        return "ClassPojo [mIsWHEnabled = " + mIsWHEnabled + ", mSwitchID = " + mSwitchID + ", mSwitchConfigState = " + mSwitchConfigState + "]";
    }
}
