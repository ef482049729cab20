package camera.response;

import com.google.gson.annotations.SerializedName;

/**
 * The partner camera's live stream: the stream URL and the token that opens it.
 */
public class LiveStreamResponse {

    @SerializedName("url")
    private String url;

    @SerializedName("token")
    private String token;

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
