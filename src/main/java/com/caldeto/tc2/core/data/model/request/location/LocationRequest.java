package com.caldeto.tc2.core.data.model.request.location;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Loads the user's locations, which come with the session of the sign-in (api key 1).
 */
public class LocationRequest extends BaseRequestModel {
    public LocationRequest() {
        super(1);
    }
}
