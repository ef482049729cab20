package com.caldeto.tc2.core.data.model.response.location;

import com.caldeto.tc2.core.data.model.Location;
import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * Reply of GET api/v1/locations/{locationId}/locationInfo: the result code and the location.
 */
public class LocationInfoRestResponse extends BaseResponse {
    @SerializedName("LocationInfo")
    private Location locationInfo;

    public Location getLocationInfo() {
        return locationInfo;
    }
}
