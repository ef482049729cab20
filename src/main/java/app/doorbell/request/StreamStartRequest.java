package app.doorbell.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.ellefen.controller.watchlive.streaming.StreamConfiguration;

/**
 * Calls the doorbell again with the configuration already negotiated (request 54), as a retry
 * does; the reply is handled like the first call's.
 */
public class StreamStartRequest extends BaseRequestModel {
    private final StreamConfiguration streamConfiguration;
    private final String androidId;
    private final String accessToken;
    private final String clientId;

    public StreamStartRequest(StreamConfiguration streamConfiguration, String androidId, String accessToken, String clientId) {
        super(54);
        this.streamConfiguration = streamConfiguration;
        this.androidId = androidId;
        this.accessToken = accessToken;
        this.clientId = clientId;
    }

    public StreamConfiguration getStreamConfiguration() {
        return streamConfiguration;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getClientId() {
        return clientId;
    }
}
