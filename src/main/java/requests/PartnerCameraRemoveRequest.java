package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Removes the partner camera with this serial number from the selected location (key 81).
 */
public class PartnerCameraRemoveRequest extends BaseRequestModel {

    public final String serialNumber;

    public PartnerCameraRemoveRequest(String serialNumber) {
        super(81);
        this.serialNumber = serialNumber;
    }
}
