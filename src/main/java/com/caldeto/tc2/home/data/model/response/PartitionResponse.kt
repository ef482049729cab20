/*
 * Gson model for one partition's id and arming state, both plain ints that default to 0. equals
 * and hashCode compare both fields, so two instances with the same values are equal and hash
 * alike.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Partition details
 */

@Suppress("unused")
class PartitionResponse {

    @SerializedName("PartitionID")
    var partitionId = 0

    @SerializedName("ArmingState")
    var armingState = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartitionResponse) return false
        if (partitionId != other.partitionId) return false
        if (armingState != other.armingState) return false
        return true
    }

    /**
     * Example: partitionId 2 and armingState 3 give 2*31+3 = 65.
     */
    override fun hashCode(): Int {
        var result = partitionId
        result = 31 * result + armingState
        return result
    }

    override fun toString(): String {
        return "PartitionResponse(" + "partitionID=$partitionId, " + "armingState=$armingState" + ")"
    }
}
