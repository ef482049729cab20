package interfaces;

import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

/**
 * The partner camera settings host that is told when a settings page saved the camera's setting.
 */
public interface IEdimaxSettingCallback {

    void onSettingsSaved(PartnerCameraSetting setting);
}
