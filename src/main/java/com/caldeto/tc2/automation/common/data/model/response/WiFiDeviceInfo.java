/*
 * A model built with setters and written by Gson under the keys in its SerializedName annotations.
 * The isProvisioned, isUpgrading and isAlive flags have setters but no getters, so only Gson
 * serialization reads them.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A partner (Lyric or TCC) thermostat as sent to the add/remove calls.
 */
public class WiFiDeviceInfo {
    /**
     * This id is a String, while tccDeviceID below is a boxed Long that can stay null. With Gson's
     * default of skipping nulls, an unset id is left out of the body.
     */
    @SerializedName("LyricDeviceID")
    private String lyricDeviceID;
    @SerializedName("TCCDeviceID")
    private Long tccDeviceID;
    @SerializedName("DeviceName")
    private String deviceName;
    @SerializedName("DeviceClass")
    private String deviceClass;
    /**
     * The key is LyricDevicetype with a lower-case t. Changing the annotation changes the JSON
     * name the server receives.
     */
    @SerializedName("LyricDevicetype")
    private int lyricDevicetype;
    /**
     * The three status flags are primitives, so each is always written, as false when never set.
     */
    @SerializedName("IsProvisioned")
    private boolean isProvisioned;
    @SerializedName("IsUpgrading")
    private boolean isUpgrading;
    @SerializedName("IsAlive")
    private boolean isAlive;
    /**
     * Holds the add (1) or remove (0) state; when left null, Gson omits the key.
     */
    @SerializedName("ThermostatConfiguration")
    private WiFiThermostatConfigInfo thermostatConfiguration;

    public String getLyricDeviceID() {
        return lyricDeviceID;
    }

    public void setLyricDeviceID(String lyricDeviceID) {
        this.lyricDeviceID = lyricDeviceID;
    }

    public Long getTccDeviceID() {
        return tccDeviceID;
    }

    public void setTccDeviceID(Long tccDeviceID) {
        this.tccDeviceID = tccDeviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public int getLyricDevicetype() {
        return lyricDevicetype;
    }

    public void setLyricDevicetype(int lyricDevicetype) {
        this.lyricDevicetype = lyricDevicetype;
    }

    public void setProvisioned(boolean provisioned) {
        isProvisioned = provisioned;
    }

    public void setUpgrading(boolean upgrading) {
        isUpgrading = upgrading;
    }

    public void setIsAlive(boolean alive) {
        isAlive = alive;
    }

    public WiFiThermostatConfigInfo getThermostatConfiguration() {
        return thermostatConfiguration;
    }

    public void setThermostatConfiguration(WiFiThermostatConfigInfo thermostatConfiguration) {
        this.thermostatConfiguration = thermostatConfiguration;
    }
}
