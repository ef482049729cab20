package app.status;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the partitions' status of a location (API key 1024); the id fills the location segment
 * of the status call.
 */
public final class DisarmRequest extends BaseRequestModel {
    public final long securityDeviceId;

    public DisarmRequest(long securityDeviceId) {
        super(1024);
        this.securityDeviceId = securityDeviceId;
    }
}
