/*
 * Request model for one user, with a self-monitoring flag fixed at 1 and the base value 1082.
 */
package app.request7;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class UpdateSelfMonitoringRequest extends BaseRequestModel {
    public final int selfMonitoringFlag;
    public final long userId;

    public UpdateSelfMonitoringRequest(long userId) {
        super(1082);
        // The flag is always 1, so equality and hash in practice depend only on userId.
        this.selfMonitoringFlag = 1;
        this.userId = userId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateSelfMonitoringRequest)) {
            return false;
        }
        UpdateSelfMonitoringRequest updateSelfMonitoringRequest = (UpdateSelfMonitoringRequest) obj;
        if (this.selfMonitoringFlag != updateSelfMonitoringRequest.selfMonitoringFlag) {
            return false;
        }
        return this.userId == updateSelfMonitoringRequest.userId;
    }

    @Override
    public final int hashCode() {
        // Example: userId 7 gives 1*31 + 7 = 38.
        int iHashCode = Integer.hashCode(this.selfMonitoringFlag) * 31;
        return Long.hashCode(this.userId) + iHashCode;
    }

    @Override
    public final String toString() {
        return "UpdateSelfMonitoringStatus(selfMonitoringFlag=" + this.selfMonitoringFlag + ", userId=" + this.userId + ")";
    }
}
