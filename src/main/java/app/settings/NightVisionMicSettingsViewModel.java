/*
 * Settings view model whose list holds a night vision entry, left out when
 * DeviceUtils.shouldHideNightVision() is true, followed by a microphone entry.
 */
package app.settings;

import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.utils.DeviceUtils;

import java.util.ArrayList;

public final class NightVisionMicSettingsViewModel extends SoundAndLightsViewModel {
    public NightVisionMicSettingsViewModel(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    @Override
    public final void buildSettingsItems() {
        ArrayList arrayList = new ArrayList();
        if (!DeviceUtils.shouldHideNightVision()) {
            arrayList.add(new SettingsItem(0, R.string.night_vision, "", true, 102));
        }
        arrayList.add(new SettingsItem(0, R.string.microphone, "", true, 105));
        // postValue hands the list to the main thread asynchronously, so this may run on any
        // thread.
        this.settingsItems.postValue(arrayList);
    }
}
