/*
 * Carries a bypass reply as a Gson-filled list of zone id and status pairs, read from the
 * "ZoneBypassStatus" key, on top of what BaseResponse holds.
 */
package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * The reply to a bypass request: the new status of each zone that was named.
 */
public class ZoneBypassStatusList extends BaseResponse {

    @SerializedName("ZoneBypassStatus")
    private ArrayList<ZoneBypassStatus> zoneBypassStatuses;

    /**
     * Null when the reply has no "ZoneBypassStatus" key, so check before iterating.
     */
    public ArrayList<ZoneBypassStatus> getZoneBypassStatuses() {
        return zoneBypassStatuses;
    }

    public static class ZoneBypassStatus {
        @SerializedName("ZoneID")
        private int zoneID;
        @SerializedName("ZoneStatus")
        private int zoneStatus;

        public int getZoneID() {
            return zoneID;
        }

        public int getZoneStatus() {
            return zoneStatus;
        }
    }
}
