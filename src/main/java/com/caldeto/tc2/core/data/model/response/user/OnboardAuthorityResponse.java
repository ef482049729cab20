package com.caldeto.tc2.core.data.model.response.user;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The partition manager authority of the selected location was set (api key 1097).
 */
public class OnboardAuthorityResponse extends BaseResponseModel {
    public OnboardAuthorityResponse() {
        super(1097);
    }
}
