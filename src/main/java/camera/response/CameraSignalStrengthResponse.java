package camera.response;

import com.caldeto.tc2.video.camera.data.model.response.CameraSignalStrength;
import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * GET api/v1/videoConfig/mac/{MAC}/search/{SearchType}: the camera's Wi-Fi signal.
 * getSignalStrengthInfo and getSignalStrength return the same object.
 */
public class CameraSignalStrengthResponse extends BaseResponse {

    @SerializedName("SignalStrength")
    private CameraSignalStrength signalStrength;

    public CameraSignalStrength getSignalStrengthInfo() {
        return signalStrength;
    }

    public CameraSignalStrength getSignalStrength() {
        return signalStrength;
    }
}
