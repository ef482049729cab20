package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's authority level on one partition of the security device.
 */
public class PartitionAuthority implements Serializable {

    @SerializedName("PartitionNumber")
    private int partitionNumber;
    @SerializedName("AuthorityLevel")
    private int authorityLevel;

    public int getPartitionNumber() {
        return partitionNumber;
    }

    public int getAuthorityLevel() {
        return authorityLevel;
    }
}
