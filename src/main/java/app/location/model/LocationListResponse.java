/*
 * Response model for a list of device locations plus a total count, built with api key 98.
 */
package app.location.model;

import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class LocationListResponse extends BaseResponseModel {
    public ArrayList<DeviceLocationInfo> deviceLocations;
    public int total;

    public LocationListResponse() {
        super(98);
        // The list starts empty, so it is not null before the response is filled.
        this.deviceLocations = new ArrayList<>();
    }
}
