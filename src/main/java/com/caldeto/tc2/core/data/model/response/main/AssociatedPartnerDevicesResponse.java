package com.caldeto.tc2.core.data.model.response.main;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Partner devices of one location, once they are stored in the cache (api key 1094).
 */
public class AssociatedPartnerDevicesResponse extends BaseResponseModel {

    public AssociatedPartnerDevicesResponse() {
        super(1094);
    }
}
