/*
 * Response model built with base code 1009 that wraps a zone bypass status list; the list is
 * stored as passed and the getter returns that same object.
 */
package com.caldeto.tc2.core.data.model.response.sensors;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.ZoneBypassStatusList;

public class ZoneBypassStatusListResponse extends BaseResponseModel {
    private final ZoneBypassStatusList mZoneBypassStatuses;

    public ZoneBypassStatusListResponse(ZoneBypassStatusList zoneBypassStatuses) {
        super(1009);
        this.mZoneBypassStatuses = zoneBypassStatuses;
    }

    public ZoneBypassStatusList getZoneBypassStatuses() {
        return mZoneBypassStatuses;
    }
}
