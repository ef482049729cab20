package camera.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GET api/v1/locations/{locationId}/features: the location's security system features, among
 * them the streaming protocols its cameras may use ("WEBRTC", ...).
 */
public class SecuritySystemWrapper {

    @SerializedName("SecuritySystem")
    private SecuritySystem securitySystem;

    public SecuritySystem getSecuritySystem() {
        return securitySystem;
    }

    public static class SecuritySystem {
        @SerializedName("StreamingProtocols")
        private List<String> streamingProtocols;

        public List<String> getStreamingProtocols() {
            return streamingProtocols;
        }
    }
}
