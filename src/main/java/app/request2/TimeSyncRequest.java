/*
 * Polling request with code 104 that stores the selected location id, taken when constructed, in
 * timestamp.
 */
package app.request2;

import app.helper.AppHelper;

import polling.PollingRequest;

public final class TimeSyncRequest extends PollingRequest {
    public final long timestamp;

    public TimeSyncRequest() {
        super(104);
        this.timestamp = AppHelper.getSelectedLocationId2();
    }
}
