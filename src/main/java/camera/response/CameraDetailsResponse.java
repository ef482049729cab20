/*
 * Gson sets details from the Details field; the getter returns the combined string as received and
 * splits nothing into pairs.
 */
package camera.response;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * GET api/v1/videoConfig/mac/{MAC}/search/{searchType}/camInfo: the camera's information as one
 * "key=value&&key=value" string.
 */
public class CameraDetailsResponse extends BaseResponse {

    @SerializedName("Details")
    private String details;

    /**
     * Null when the reply had no Details.
     */
    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "CameraDetailsResponse{details=" + details + '}';
    }
}
