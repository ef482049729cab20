package com.caldeto.tc2.core.data.model.request.sensors;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

/**
 * Asks for the zones (sensors) of the selected location with their states (api key 97):
 * api/v1/locations/{locationId}/partitions/zones/{filterId}?PartitionIds=...
 */
public class FilterSensorListRequest extends BaseRequestModel {

    private final long locationID;
    /** The zone list asked for; 0 is the full list. */
    private int filterId;
    /** Comma-separated partition ids, e.g. "1,2". */
    private String partitionIds;

    public FilterSensorListRequest() {
        super(97);
        this.locationID = AppHelper.getSelectedLocationId2();
    }

    public long getLocationID() {
        return locationID;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public String getPartitionIds() {
        return partitionIds;
    }

    public void setPartitionIds(String partitionIds) {
        this.partitionIds = partitionIds;
    }
}
