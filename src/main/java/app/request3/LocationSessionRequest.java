/*
 * Request model with api key 109 that fills itself from app-wide helper state when constructed. It
 * allows five retries and stores the selected location id as text and the security device id. Gson
 * writes the fields under the JSON names in their annotations.
 */
package app.request3;

import com.google.gson.annotations.SerializedName;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.helper.AppHelper;

public class LocationSessionRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    @SerializedName("SessionId")
    private String sessionId;
    @SerializedName("LocationId")
    private String locationId;
    @SerializedName("DeviceId")
    private Long deviceId;

    /**
     * getters
     */
    public final Long getDeviceId() {
        return deviceId;
    }

    public final String getLocationId() {
        return locationId;
    }

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public LocationSessionRequest() {
        super(109);
        setmNumberOfRetries(5);
        // String.valueOf turns the selected location id into its text form before storing it in
        // the String field.
        locationId = String.valueOf(AppHelper.getSelectedLocationId2());
        deviceId = AppHelper.getSecurityDeviceId();
    }

    // </editor-fold desc="// Constructor">

}
