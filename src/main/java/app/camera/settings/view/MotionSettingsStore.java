package app.camera.settings.view;

import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

/**
 * The detection-area screen as its presenter sees it: it keeps the camera setting that the edited
 * areas were written into. onSettingUpdated is the name the screen's activity calls it by.
 */
public interface MotionSettingsStore {

    void setCameraSetting(PartnerCameraSetting setting);

    default void onSettingUpdated(PartnerCameraSetting setting) {
        setCameraSetting(setting);
    }
}
