package com.caldeto.tc2.core.data.model;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The zones (sensors) of a filtered zone list: the ZoneStatus object of FilterZoneStatus.
 */
public class Zones implements Serializable {

    @SerializedName("Zones")
    private ArrayList<ZoneInfo> zoneList;

    public ArrayList<ZoneInfo> getZoneList() {
        return zoneList;
    }
}
