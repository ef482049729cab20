package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class LocationIdRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final long locationId;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public LocationIdRequest(long locationId) {
        // Key 28 routes this request to RequestDispatcher's case 28, which casts to this class and
        // runs it through RetryRunner.
        super(28);
        this.locationId = locationId;
    }

    // </editor-fold desc="// Constructor">

}
