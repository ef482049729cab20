package camera.response;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * GET .../partner/{partnerId}/device/{deviceId}/CameraLiveStream: the partner camera's live
 * stream URL and access token.
 */
public class EdiMaxLiveStreamResponse extends BaseResponse {

    @SerializedName("LiveStreamResponse")
    private LiveStreamResponse liveStreamResponse;

    public LiveStreamResponse getLiveStreamResponse() {
        return liveStreamResponse;
    }
}
