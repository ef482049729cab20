package app.request2;

import app.helper.AppHelper;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class TimeSyncRequest extends BaseRequestModel {
    public final long timestamp;

    public TimeSyncRequest() {
        super(104);
        // Captures the selected location id at construction, not a time value.
        this.timestamp = AppHelper.getSelectedLocationId2();
    }
}
