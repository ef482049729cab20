/*
 * Looks up a camera by id and builds a chimes view model from it. The model gets a copy of the
 * camera's notification settings, and the volume label is chosen from that copy before load() is
 * called.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera.model.NotificationSettings;
import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;
import app.video.layout.LevelOption;
import com.caldeto.tc2.R;

public final class ChimesViewModelFactory implements ViewModelProvider.Factory {
    public final long cameraId;

    public ChimesViewModelFactory(long cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        SkybellGen5ChimesViewModel skybellGen5ChimesViewModel = new SkybellGen5ChimesViewModel();
        skybellGen5ChimesViewModel.volumeResId = -1;
        CameraInfo cameraSettings = CamerasManager.INSTANCE.getCameraSettings(this.cameraId);
        skybellGen5ChimesViewModel.camera = cameraSettings;
        skybellGen5ChimesViewModel.titleRes = R.string.chimes;
        NotificationSettings notificationSettings = null;
        NotificationSettings current = cameraSettings != null ? cameraSettings.getNotificationSettings() : null;
        if (current != null) {
            // The model receives the result of copy() rather than the camera's own settings
            // object; with no camera or no settings it gets null.
            notificationSettings = current.copy();
        }
        skybellGen5ChimesViewModel.settings = notificationSettings;
        LevelOption volume = notificationSettings != null ? notificationSettings.getVolume() : null;
        // A missing camera, missing settings or unset volume all fall back to LOW.
        if (volume == null) {
            volume = LevelOption.LOW;
        }
        // HIGH and MEDIUM map to their own labels; any other value, including the LOW fallback,
        // maps to R.string.low.
        skybellGen5ChimesViewModel.volumeResId = volume == LevelOption.HIGH ? R.string.high : volume == LevelOption.MEDIUM ? R.string.medium : R.string.low;
        // load() runs last, so it sees the camera, title, settings copy and volume label already
        // in place.
        skybellGen5ChimesViewModel.load();
        return (T) skybellGen5ChimesViewModel;
    }
}
