/*
 * Response model with a location list and a separate count, built with the fixed code 104; nothing
 * keeps the two in step.
 */
package app.response;

import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class DeviceLocationsResponse extends BaseResponseModel {
    public ArrayList<DeviceLocationInfo> deviceLocations;
    public int locationCount;

    public DeviceLocationsResponse() {
        super(104);
    }
}
