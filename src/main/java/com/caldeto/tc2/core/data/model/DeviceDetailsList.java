/*
 * Gson target pairing a device id with its partition authority list; it has only getters, and the
 * list is null when the PartitionAuthorityList key is absent.
 */
package com.caldeto.tc2.core.data.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DeviceDetailsList {
    @SerializedName("DeviceID")
    private long deviceID;
    @SerializedName("PartitionAuthorityList")
    private ArrayList<PartitionAuthority> partitionAuthorityList;

    public long getDeviceID() {
        return deviceID;
    }

    public ArrayList<PartitionAuthority> getPartitionAuthorityList() {
        return partitionAuthorityList;
    }
}
