/*
 * Request model holding three consent status values and a user ID, plus a mutable resultCode that
 * equality, hash and toString all leave out.
 */
package app.request7;

import app.automation.adapters.MapBuilder;

import com.caldeto.tc2.core.data.model.BaseRequestModel;


public final class UpdateDataConsentFlagsRequest extends BaseRequestModel {
    public final int appstoreLogsEnabledStatus;
    public final int localyticsEnabledStatus;
    public Integer resultCode;
    public final int marketingOptions;
    public final long userId;

    /**
     * The argument order differs from the field order: marketing options come third and the user
     * ID last.
     */
    public UpdateDataConsentFlagsRequest(int localyticsEnabledStatus, int appstoreLogsEnabledStatus, int marketingOptions, long userId) {
        // Every instance passes the fixed value 1036 to the base model;
        // UpdateSelfMonitoringRequest passes 1082.
        super(1036);
        this.localyticsEnabledStatus = localyticsEnabledStatus;
        this.appstoreLogsEnabledStatus = appstoreLogsEnabledStatus;
        this.userId = userId;
        this.marketingOptions = marketingOptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An instanceof check is enough here because the class is final.
        if (!(obj instanceof UpdateDataConsentFlagsRequest)) {
            return false;
        }
        UpdateDataConsentFlagsRequest updateDataConsentFlagsRequest = (UpdateDataConsentFlagsRequest) obj;
        if (this.localyticsEnabledStatus != updateDataConsentFlagsRequest.localyticsEnabledStatus) {
            return false;
        }
        if (this.appstoreLogsEnabledStatus != updateDataConsentFlagsRequest.appstoreLogsEnabledStatus) {
            return false;
        }
        if (this.userId != updateDataConsentFlagsRequest.userId) {
            return false;
        }
        return this.marketingOptions == updateDataConsentFlagsRequest.marketingOptions;
    }

    @Override
    public final int hashCode() {
        // Example: statuses 1 and 0, userId 5 and marketing 2 give ((1*31+0)*31+5)*31+2 = 29948;
        // larger values simply wrap on overflow.
        int iHashCode = Integer.hashCode(this.localyticsEnabledStatus) * 31;
        int appstoreHash = (iHashCode + Integer.hashCode(this.appstoreLogsEnabledStatus)) * 31;
        int userIdHash = (appstoreHash + Long.hashCode(this.userId)) * 31;
        return Integer.hashCode(this.marketingOptions) + userIdHash;
    }

    @Override
    public final String toString() {
        // The text starts with UpdateDataConsentFlagsStatus( and lists the fields in equality
        // order; resultCode does not appear.
        return MapBuilder.appendAndFinish(new StringBuilder("UpdateDataConsentFlagsStatus(localyticsEnabledStatus=").append(this.localyticsEnabledStatus)
                .append(", appstoreLogsEnabledStatus=").append(this.appstoreLogsEnabledStatus).append(", userId=").append(this.userId)
                .append(", marketingOptions="), this.marketingOptions, ")");
    }
}
