package app.status;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the full status of the current location's panel: partitions, zones and troubles (API
 * key 1023).
 */
public final class FullStatusRequest extends BaseRequestModel {
    public FullStatusRequest() {
        super(1023);
    }
}
