/*
 * Asks, under api key 1017, for the status of the devices named by type and id at one location;
 * the caller supplies both the location id and the list.
 */
package com.caldeto.tc2.core.data.model.request.main;

import com.caldeto.tc2.automation.common.data.model.response.DeviceTypeIdInfo;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

/**
 * Asks for the status of the listed devices of a location (api key 1017).
 */
public class GetDeviceStatusRequest extends BaseRequestModel {

    private final long locationId;
    /**
     * The list passed in is stored as the same object, so changing it after construction changes
     * this request.
     */
    private final ArrayList<DeviceTypeIdInfo> arrayOfDeviceTypeAndID;

    public GetDeviceStatusRequest(long locationId, ArrayList<DeviceTypeIdInfo> arrayOfDeviceTypeAndID) {
        super(1017);
        this.locationId = locationId;
        this.arrayOfDeviceTypeAndID = arrayOfDeviceTypeAndID;
    }

    public long getLocationId() {
        return locationId;
    }

    public ArrayList<DeviceTypeIdInfo> getArrayOfDeviceTypeAndID() {
        return arrayOfDeviceTypeAndID;
    }
}
