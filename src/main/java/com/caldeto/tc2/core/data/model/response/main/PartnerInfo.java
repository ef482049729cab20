/*
 * Gson fills the private fields from the partner's JSON keys. The getters only read them and there
 * are no setters, so values change only by parsing again. The boxed fields maxDeviceSupported and
 * deviceId stay null when their key is missing, while the primitive fields fall back to 0 or
 * false.
 */
package com.caldeto.tc2.core.data.model.response.main;

import com.google.gson.annotations.SerializedName;

/**
 * One partner service associated with a location (geofence, doorbell, voice assistants...): its
 * id, the callback URL and token state, and the partner's own settings as text.
 */
public class PartnerInfo {

    @SerializedName("PartnerID")
    private int partnerID;

    @SerializedName("MaxDeviceSupported")
    private Integer maxDeviceSupported;

    @SerializedName("CallBackUrl")
    private String callBackUrl;

    @SerializedName("AdditionalInfo")
    private String additionalInfo;

    @SerializedName("ClientID")
    private String clientID;

    @SerializedName("SetupStateID")
    private int setupStateID;

    @SerializedName("AccessToken")
    private String accessToken;

    @SerializedName("DeviceId")
    private Long deviceId;

    /**
     * Arrives as an int and the getter keeps it an int despite its is-prefix, so callers compare
     * it with a number rather than treat it as a boolean.
     */
    @SerializedName("IsExistingSkybellUser")
    private int existingSkybellUser;

    @SerializedName("TokenValidity")
    private boolean tokenValidity;

    public int getPartnerID() {
        return partnerID;
    }

    public Integer getMaxDeviceSupported() {
        return maxDeviceSupported;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getClientID() {
        return clientID;
    }

    public int getSetupStateID() {
        return setupStateID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public int isExistingSkybellUser() {
        return existingSkybellUser;
    }

    public boolean getTokenValidity() {
        return tokenValidity;
    }
}
