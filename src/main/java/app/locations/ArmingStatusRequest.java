package app.locations;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request model for the panel arming status
 */
public final class ArmingStatusRequest extends BaseRequestModel {
    public ArmingStatusRequest() {
        // Uses code 108, the same as `ArmingStatusResponse`.
        super(108);
    }
}
