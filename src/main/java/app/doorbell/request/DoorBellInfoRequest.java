package app.doorbell.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the settings and linked locks of a doorbell by its partner device id (request 51).
 */
public class DoorBellInfoRequest extends BaseRequestModel {
    private final String partnerDeviceId;

    public DoorBellInfoRequest(String partnerDeviceId) {
        super(51);
        this.partnerDeviceId = partnerDeviceId;
    }

    public String getPartnerDeviceId() {
        return partnerDeviceId;
    }
}
