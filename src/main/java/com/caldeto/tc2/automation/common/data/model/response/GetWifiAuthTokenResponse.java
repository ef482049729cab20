package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Outcome of exchanging the partner lock account's access code for a token on the server.
 */
public class GetWifiAuthTokenResponse extends BaseResponseModel {
    private boolean isSuccessFull;
    private String accessToken;

    public GetWifiAuthTokenResponse() {
        super(1029);
    }

    public boolean isSuccessFull() {
        return isSuccessFull;
    }

    public void setSuccessFull(boolean successFull) {
        isSuccessFull = successFull;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
