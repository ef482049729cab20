package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

public final class TimestampRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final long deviceId;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public TimestampRequest() {
        super(1063);
        // The device id is read once, here, so a later change in AppHelper does not update an
        // existing request.
        deviceId = AppHelper.getSecurityDeviceId();
    }

    // </editor-fold desc="// Constructor">

}
