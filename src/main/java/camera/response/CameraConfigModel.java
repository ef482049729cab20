/*
 * Response model pairing a camera id and an enabled flag, fixed at construction, with mutable
 * slots for an EdiMaxCamera, its index and a partner setting.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

public final class CameraConfigModel extends BaseResponseModel {
    public final String cameraId;

    public EdiMaxCamera camera;
    public final boolean enabled;

    public int index;

    public PartnerCameraSetting partnerSetting;

    /**
     * Only cameraId and enabled are set here; camera and partnerSetting stay null and index stays
     * 0 until assigned.
     */
    public CameraConfigModel(String cameraId, boolean enabled) {
        super(78);
        this.cameraId = cameraId;
        this.enabled = enabled;
    }
}
