/*
 * Read-only model filled by Gson from one entry of the WiFiLocations array (LocationID,
 * LocationName and WifiLocks); it has no setters.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A location of the partner lock account with its locks.
 */
public class WiFiLocations {
    @SerializedName("LocationID")
    private String locationId;
    @SerializedName("LocationName")
    private String locationName;
    @SerializedName("WifiLocks")
    private ArrayList<WifiLocks> wifilocksList = new ArrayList<>();

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public ArrayList<WifiLocks> getWifilocksList() {
        // Returns a new empty list when a JSON null cleared the field, so callers need no null
        // check. Adding to that new list does not change this object.
        return wifilocksList == null ? new ArrayList<>() : wifilocksList;
    }
}
