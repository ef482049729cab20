/*
 * Request body built with setters and written by Gson under the Info, UserName and Password keys:
 * the thermostat entries to act on, plus the account's sign-in.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of the Lyric add/remove call: the thermostats with the account's credentials.
 */
public class LyricThermostatDeviceInfo {
    /**
     * Each WiFiDeviceInfo carries its own thermostat configuration, whose state tells whether that
     * thermostat is added or removed.
     */
    @SerializedName("Info")
    private List<WiFiDeviceInfo> info;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Password")
    private String password;

    public List<WiFiDeviceInfo> getInfo() {
        return info;
    }

    public void setInfo(List<WiFiDeviceInfo> info) {
        this.info = info;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
