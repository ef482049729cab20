/*
 * Gson model for one zone: its id, description, status and a canBeBypassed int. The numeric fields
 * default to 0 and the description to null. Value equality and hashing cover all four fields.
 */
package com.caldeto.tc2.home.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Zone details
 */

@Suppress("unused")
class ZoneResponse {

    @SerializedName("ZoneID")
    var zoneId = 0

    @SerializedName("ZoneDescription")
    var zoneDescription: String? = null

    @SerializedName("ZoneStatus")
    var zoneStatus = 0

    @SerializedName("CanBeBypassed")
    var canBeBypassed = 0

    /**
     * The description is compared with ==, so two null descriptions count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneResponse) return false
        if (zoneId != other.zoneId) return false
        if (zoneDescription != other.zoneDescription) return false
        if (zoneStatus != other.zoneStatus) return false
        if (canBeBypassed != other.canBeBypassed) return false
        return true
    }

    /**
     * Example: zoneId 1, null description, status 2 and canBeBypassed 1 give ((1*31+0)*31+2)*31+1
     * = 963*31+1 = 29854.
     */
    override fun hashCode(): Int {
        var result = zoneId
        result = 31 * result + (zoneDescription?.hashCode() ?: 0)
        result = 31 * result + zoneStatus
        result = 31 * result + canBeBypassed
        return result
    }

    override fun toString(): String {
        return "ZoneResponse(" +
                "zoneID=$zoneId, " +
                "zoneDescription=$zoneDescription, " +
                "zoneStatus=$zoneStatus, " +
                "canBeBypassed=$canBeBypassed" +
                ")"
    }
}
