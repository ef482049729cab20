package app.doorbell.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the details of one doorbell camera (request 40); the reply carries the doorbell with
 * its partner ids, signal and stream settings.
 */
public class CameraDetailsRequest extends BaseRequestModel {
    private final long deviceId;
    public Long locationId;

    public CameraDetailsRequest(long deviceId) {
        super(40);
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public Long getLocationId() {
        return locationId;
    }
}
