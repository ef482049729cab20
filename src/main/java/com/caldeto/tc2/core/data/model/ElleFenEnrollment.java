package com.caldeto.tc2.core.data.model;

/**
 * A doorbell enrolled through its partner service: the partner's client id and access token, the
 * set-up state and the doorbell's device id.
 */
public class ElleFenEnrollment {

    private final String clientID;
    private int partnerID;
    private int setupStateID;
    private String accessToken;
    private String callBackUrl;
    private long deviceId;
    private boolean skybellNewFlow;

    public ElleFenEnrollment(String clientID) {
        this.clientID = clientID;
    }

    public String getClientID() {
        return clientID;
    }

    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public int getSetupStateID() {
        return setupStateID;
    }

    public void setSetupStateID(int setupStateID) {
        this.setupStateID = setupStateID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /** Whether the doorbell's owner is new to the partner service (the new set-up flow). */
    public boolean isSkybellNewFlow() {
        return skybellNewFlow;
    }

    public void setSkybellNewFlow(boolean skybellNewFlow) {
        this.skybellNewFlow = skybellNewFlow;
    }
}
