package com.caldeto.tc2.core.data.model.response.login;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Success of a logout, published under the logout request's api key 1004.
 */
public class LogoutResponse extends BaseResponseModel {
    public LogoutResponse() {
        super(1004);
    }
}
