/*
 * Looks up the camera by id each time create is called. Returns a SpeakerVolumeViewModel that
 * already has that camera, the speaker volume title and its loaded state.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.camera2.CamerasManager;
import com.caldeto.tc2.R;

public final class SpeakerVolumeViewModelFactory implements ViewModelProvider.Factory {
    public final long cameraId;

    public SpeakerVolumeViewModelFactory(long cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * The camera is assigned first, so load() reads its speaker volume.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        SpeakerVolumeViewModel speakerVolumeViewModel = new SpeakerVolumeViewModel();
        // The lookup result is passed on without a null check, so an unknown id leaves the model
        // with whatever getCameraSettings returns.
        speakerVolumeViewModel.camera = CamerasManager.INSTANCE.getCameraSettings(this.cameraId);
        speakerVolumeViewModel.titleRes = R.string.speaker_volume;
        speakerVolumeViewModel.load();
        return (T) speakerVolumeViewModel;
    }
}
