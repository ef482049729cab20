/*
 * A response under key 1095 whose only payload is the geofence callback URL. The URL stays null
 * until setGeoFenceCallbackURL is called and can be replaced afterwards.
 */
package com.caldeto.tc2.core.data.model.response.main;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Partner devices of all locations; carries the geofence partner's callback URL.
 */
public class AssociatedPartnerDevicesMultiResponse extends BaseResponseModel {
    private String geoFenceCallbackURL;

    public AssociatedPartnerDevicesMultiResponse() {
        super(1095);
    }

    public String getGeoFenceCallbackURL() {
        return geoFenceCallbackURL;
    }

    public void setGeoFenceCallbackURL(String geoFenceCallbackURL) {
        this.geoFenceCallbackURL = geoFenceCallbackURL;
    }
}
