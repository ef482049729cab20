package com.caldeto.tc2.core.data.model.response.camera;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * A partner camera was removed from the location (api key 76).
 */
public class RemovePartnerCameraResponse extends BaseResponseModel {

    public RemovePartnerCameraResponse() {
        super(76);
    }
}
