package com.caldeto.tc2.core.data.model.response.sensors;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Zones;

/**
 * The sensors (zones) of the security panel with their status, answering a filtered sensor list
 * request (API key 97). The zones may be null when the panel reported none.
 */
public class FilterSensorListResponse extends BaseResponseModel {
    private final Zones zones;

    public FilterSensorListResponse(Zones zones) {
        super(97);
        this.zones = zones;
    }

    public Zones getZones() {
        return zones;
    }
}
