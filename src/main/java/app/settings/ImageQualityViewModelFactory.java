/*
 * Looks up the camera by id and builds a Gen5ImageQualityViewModel, setting its title and camera
 * before calling load().
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera2.CamerasManager;
import com.caldeto.tc2.R;

public final class ImageQualityViewModelFactory implements ViewModelProvider.Factory {
    public final long cameraId;

    public ImageQualityViewModelFactory(long cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        Gen5ImageQualityViewModel imageQualityViewModel = new Gen5ImageQualityViewModel();
        // load() overwrites this value with the camera's stored quality; with no camera found,
        // that also resolves to the 480p label.
        imageQualityViewModel.selectedQuality = R.string.msg_480p;
        imageQualityViewModel.titleRes = R.string.image_quality;
        imageQualityViewModel.camera = CamerasManager.INSTANCE.getCameraSettings(this.cameraId);
        imageQualityViewModel.load();
        return (T) imageQualityViewModel;
    }
}
