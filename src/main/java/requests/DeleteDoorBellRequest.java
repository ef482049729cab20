package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Removes a doorbell by its partner device id; built with the request key of the delete (53).
 */
public class DeleteDoorBellRequest extends BaseRequestModel {
    public String deviceId;

    public DeleteDoorBellRequest(int apiKey) {
        super(apiKey);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
