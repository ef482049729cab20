package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The recovery details a locked account's sign-in error (403) carries in its description: the
 * token that opens the portal's account recovery page.
 */
public class RecoverAccountResponseModel {

    @SerializedName(value = "access_token", alternate = {"AccessToken"})
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
