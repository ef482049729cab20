package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * Reply of the user-authority call: for each security device, the user's authority in each of its
 * partitions.
 */
public class UserAuthorityResponse extends BaseResponse {
    @SerializedName("DeviceDetailsList")
    private ArrayList<DeviceDetailsList> deviceDetailsList;

    public ArrayList<DeviceDetailsList> getDeviceDetailsList() {
        return deviceDetailsList;
    }
}
