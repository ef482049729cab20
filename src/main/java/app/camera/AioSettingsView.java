/*
 * View contract for a settings screen: it shows progress and errors, reads current and saved
 * settings data, and applies, resets or updates that data.
 */
package app.camera;

import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

public interface AioSettingsView {

    void showProgress();

    void showError(int i);

    AIOSettingsData getSettingsData();

    void hideProgress();

    AIOSettingsData getSavedSettings();

    void applySettings(AIOSettingsData aIOSettingsData);

    void resetSettings();

    void updateSettings(AIOSettingsData aIOSettingsData);
}
