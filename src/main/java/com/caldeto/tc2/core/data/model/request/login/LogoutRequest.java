package com.caldeto.tc2.core.data.model.request.login;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Ends the session on the server (api key 1004).
 */
public class LogoutRequest extends BaseRequestModel {
    public LogoutRequest() {
        super(1004);
    }
}
