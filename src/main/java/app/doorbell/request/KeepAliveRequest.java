package app.doorbell.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Keeps a doorbell call open (request 55). The token may be null when the call is kept alive
 * without a fresh enrollment lookup.
 */
public class KeepAliveRequest extends BaseRequestModel {
    private final String accessToken;
    private final String deviceId;
    private final String callId;

    public KeepAliveRequest(String accessToken, String deviceId, String callId) {
        super(55);
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.callId = callId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getCallId() {
        return callId;
    }
}
