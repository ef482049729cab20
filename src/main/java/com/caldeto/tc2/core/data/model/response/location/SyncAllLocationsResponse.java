package com.caldeto.tc2.core.data.model.response.location;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Published once every location of a sync batch (api key 8) has answered.
 */
public class SyncAllLocationsResponse extends BaseResponseModel {
    public SyncAllLocationsResponse() {
        super(8);
    }
}
