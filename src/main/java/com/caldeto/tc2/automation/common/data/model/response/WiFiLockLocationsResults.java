/*
 * Gson fills wifiLocationsList from the WiFiLocations array. The getter gives a new empty list
 * when the field was nulled, so callers need no null check.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * The reply of the Wi-Fi lock locations call.
 */
public class WiFiLockLocationsResults extends BaseResponse {
    @SerializedName("WiFiLocations")
    private ArrayList<WiFiLocations> wifiLocationsList = new ArrayList<>();

    public ArrayList<WiFiLocations> getWifiLocationsList() {
        return wifiLocationsList == null ? new ArrayList<>() : wifiLocationsList;
    }
}
