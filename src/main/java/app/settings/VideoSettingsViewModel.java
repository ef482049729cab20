/*
 * Video settings view model whose list has three entries in a fixed order: video quality, video
 * orientation and format SD card.
 */
package app.settings;

import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;

import java.util.ArrayList;

public final class VideoSettingsViewModel extends VideoViewModel {
    public VideoSettingsViewModel(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    @Override
    public final void buildSettingsList() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SettingsItem(0, R.string.video_quality, "", true, 101));
        arrayList.add(new SettingsItem(0, R.string.video_orientation, "", true, 103));
        arrayList.add(new SettingsItem(0, R.string.format_sd_card, "", true, 104));
        // Unlike postValue, setValue must run on the main thread and updates the value at once.
        this.settingsItems.setValue(arrayList);
    }
}
