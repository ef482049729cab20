/*
 * Gson model wrapping the ZoneStatus key of a response in a Zones object.
 */
package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

public class FilterZoneStatus extends BaseResponse {
    @SerializedName("ZoneStatus")
    private Zones zones;

    public Zones getZones() {
        return zones;
    }
}
