package camera.response;

import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * GET .../partner/{partnerId}/{partnerCameraSerialNumber}/CameraSettings: the partner camera's
 * settings, null when the server has none.
 */
public class PartnerCameraSettingsResponse extends BaseResponse {

    @SerializedName("PartnerCameraSettings")
    private PartnerCameraSetting partnerCameraSettings;

    public PartnerCameraSetting getPartnerCameraSettings() {
        return partnerCameraSettings;
    }
}
