/*
 * Shows the camera information screen: the rows built by the parent, followed by an ethernet row
 * and a firmware update row. QoS details are fetched after a loading state is posted.
 */
package app.settings;

import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Result;
import com.caldeto.tc2.core.settings.SettingsItem;

import java.util.ArrayList;

public final class CameraInformationViewModel extends NetworkStatusViewModel {

    public CameraInformationViewModel(CameraInfo cameraInfo) {
        super(cameraInfo);
    }

    @Override
    public final int pickTitleResource(CameraInfo cameraInfo) {
        return R.string.camera_information;
    }

    @Override
    public final void showSettings() {
        // The ethernet status is refreshed before the rows are built, so the ethernet row below
        // shows the current value.
        updateEthernetStatus();
        ArrayList<SettingsItem> list = buildSettingsItems();
        CameraInfo camera = this.camera;
        SettingsItem settingsItem;
        // While the camera is playing, the ethernet row shows the not-connected text instead of
        // the stored status; a null camera always shows the stored status.
        settingsItem = new SettingsItem(0, R.string.ethernet,
                (camera != null && camera.isPlaying()) ? NetworkStatusViewModel.getStringResource(R.string.not_conected) : ethernetStatus, false, 101);
        list.add(settingsItem);
        list.add(new SettingsItem(updateLabel, 2, R.string.check_firmware_update, false));
        settingsItems.postValue(list);
    }

    @Override
    public final void requestQosDetails() {
        // Loading is posted first, so observers show progress before the fetch begins.
        result.postValue(Result.Loading.INSTANCE);
        fetchQosDetails();
    }
}
