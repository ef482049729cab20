/*
 * Request model with api key 140 carrying one security device id, which is either given by the
 * caller or taken from the current location.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

public final class SecurityDeviceRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final long securityDeviceId;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public SecurityDeviceRequest() {
        // With no current location the id becomes -1. Otherwise the location is looked up a second
        // time to read its security device id.
        this(AppHelper.getCurrentLocation() != null
                ? AppHelper.getCurrentLocation().getSecurityDeviceID() : -1L);
    }

    public SecurityDeviceRequest(long securityDeviceId) {
        super(140);
        this.securityDeviceId = securityDeviceId;
    }

    // </editor-fold desc="// Constructor">

}
