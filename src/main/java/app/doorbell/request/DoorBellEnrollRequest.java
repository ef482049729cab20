package app.doorbell.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.ellefen.controller.watchlive.streaming.StreamConfiguration;

/**
 * Places a call to the doorbell (request 54): the partner access token and client id, this
 * phone's id and connectivity, and the stream configuration offered. The reply is the doorbell's
 * answer, applied to the configuration.
 */
public class DoorBellEnrollRequest extends BaseRequestModel {
    private final String accessToken;
    private final boolean hasInternet;
    private final String androidId;
    private final StreamConfiguration streamConfiguration;
    private final String clientId;

    public DoorBellEnrollRequest(String accessToken, boolean hasInternet, String androidId,
                                 StreamConfiguration streamConfiguration, String clientId) {
        super(54);
        this.accessToken = accessToken;
        this.hasInternet = hasInternet;
        this.androidId = androidId;
        this.streamConfiguration = streamConfiguration;
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasInternet() {
        return hasInternet;
    }

    public String getAndroidId() {
        return androidId;
    }

    public StreamConfiguration getStreamConfiguration() {
        return streamConfiguration;
    }

    public String getClientId() {
        return clientId;
    }
}
