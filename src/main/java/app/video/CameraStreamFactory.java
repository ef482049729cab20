/*
 * Picks and builds the settings view model for a screen id. create switches on the id and asks a
 * ViewModelProvider on the owner for the model's class, passing a factory that carries the camera,
 * its id or a footer text where the model needs one. Ids 999 to 1030 build from the CameraInfo,
 * and ids 10000 to 10005 from cameraId alone. Two helpers supply factory arguments: summaryTitle
 * formats a footer text from a string resource and the camera's name, and snapshotBytes finds a
 * picture for the orientation screen through three fallbacks.
 */
package app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.camera.model.CameraDevice;
import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;
import app.camera2.SnapshotRepository;
import app.models.UnicornSnapshotDataModel;
import app.settings.AlertSettingsViewModel;
import app.settings.AppChimeAlertViewModel;
import app.settings.AutoPrivacyViewModelFactory;
import app.settings.BaseCameraViewModelFactory;
import app.settings.BaseCameraViewModelFactory2;
import app.settings.BaseSettingsViewModel;
import app.settings.CameraInfoViewModel;
import app.settings.CameraPreviewViewModelFactory;
import app.settings.CameraScopedViewModelFactory;
import app.settings.ChimeAlertViewModelFactory;
import app.settings.ChimesViewModelFactory;
import app.settings.DetectionAreaSettingsViewModel;
import app.settings.DetectionAreasViewModel;
import app.settings.DetectionSettingsViewModel;
import app.settings.DoorbellButtonPressViewModel;
import app.settings.DoorbellLightsViewModel;
import app.settings.EmptyStateViewModelFactory;
import app.settings.FallbackViewModelFactory;
import app.settings.FieldOfViewViewModel;
import app.settings.Gen5ImageQualityViewModel;
import app.settings.Gen5LedViewModel;
import app.settings.GeneralSettingsViewModel;
import app.settings.ImageQualityViewModelFactory;
import app.settings.IndoorChimeViewModel;
import app.settings.LedViewModelFactory;
import app.settings.LightSettingsViewModelFactory;
import app.settings.LockViewModel;
import app.settings.LockViewModelFactory;
import app.settings.MicrophoneViewModel;
import app.settings.ModeSettingsViewModelFactory;
import app.settings.MotionDetectionViewModelFactory;
import app.settings.MotionSettingsViewModel;
import app.settings.NightVisionViewModel;
import app.settings.PartitionViewModel;
import app.settings.PrivacyOnDisarmViewModel;
import app.settings.SkybellGen5ChimesViewModel;
import app.settings.SoundAndLightsViewModel;
import app.settings.SoundDetectionViewModel;
import app.settings.SoundDetectionViewModelFactory;
import app.settings.SpeakerViewModel;
import app.settings.SpeakerVolumeViewModel;
import app.settings.SpeakerVolumeViewModelFactory;
import app.settings.UnicornViewModelFactory;
import app.settings.VideoOrientationViewModel;
import app.settings.VideoOrientationViewModelFactory;
import app.settings.VideoQualityViewModel;
import app.settings.VideoViewModel;
import app.settings.VideoViewModelFactoryBase;
import cache.BitmapDecoder;
import com.caldeto.tc2.R;

/**
 * The view model of each own-camera settings screen, by the screen id that the settings list and
 * UnicornSettingsActivity use, taken from the owner's store so that a screen opened again for the
 * same owner gets the stored model (its factory runs only the first time). ViewModelFactory serves
 * the Fenix camera's variants of some screens and hands every other id here. An id without a
 * screen gives null.
 */
public final class CameraStreamFactory {

    /**
     * The class has only static members and is never instantiated.
     */
    private CameraStreamFactory() {
    }

    /**
     * The provider keys each model by its class. A second call for the same owner and id therefore
     * returns the model built with the first call's camera, even when camera differs. A null
     * camera reaches the factories as null and makes cameraId -1.
     */
    public static BaseSettingsViewModel create(int settingsType, ViewModelStoreOwner owner, CameraInfo camera) {
        // The Gen5 doorbell models look their camera up by id.
        long cameraId = camera != null ? camera.getBitrate() : -1L;
        switch (settingsType) {
            case 999:
                // With no factory given, the provider falls back to the owner's default factory,
                // so these models are built without any camera.
                return new ViewModelProvider(owner).get(DetectionSettingsViewModel.class);
            case 1000:
                return new ViewModelProvider(owner, new CameraScopedViewModelFactory(camera)).get(SoundAndLightsViewModel.class);
            case 1001:
                return new ViewModelProvider(owner, new VideoViewModelFactoryBase(camera)).get(VideoViewModel.class);
            case 1002:
                return new ViewModelProvider(owner).get(AlertSettingsViewModel.class);
            case 1003:
                return new ViewModelProvider(owner, new BaseCameraViewModelFactory2(camera)).get(GeneralSettingsViewModel.class);
            case 1004:
                // This factory takes no camera, unlike the camera-scoped factories around it.
                return new ViewModelProvider(owner, new FallbackViewModelFactory()).get(DetectionAreasViewModel.class);
            case 1006:
                return new ViewModelProvider(owner, new SoundDetectionViewModelFactory(camera)).get(SoundDetectionViewModel.class);
            case 1007:
                return new ViewModelProvider(owner).get(IndoorChimeViewModel.class);
            case 1008:
                return new ViewModelProvider(owner, new BaseCameraViewModelFactory(camera)).get(NightVisionViewModel.class);
            case 1009:
                return new ViewModelProvider(owner, new LightSettingsViewModelFactory(camera)).get(DoorbellLightsViewModel.class);
            case 1010:
                return new ViewModelProvider(owner).get(SpeakerViewModel.class);
            case 1011: {
                // The factory builds the model without a camera; the save reads it for the sound
                // alert payload.
                MicrophoneViewModel microphone = new ViewModelProvider(owner, new EmptyStateViewModelFactory()).get(MicrophoneViewModel.class);
                // The camera is assigned on every call, so a model taken from the store is also
                // pointed at this call's camera. The factory-built models do not get this update.
                microphone.camera = camera;
                return microphone;
            }
            case 1012:
                return new ViewModelProvider(owner).get(VideoQualityViewModel.class);
            case 1013:
                return new ViewModelProvider(owner).get(FieldOfViewViewModel.class);
            case 1017:
                // A doorbell gets the link-status variant, a subclass, under the same key.
                return new ViewModelProvider(owner, new UnicornViewModelFactory(summaryTitle(owner, R.string.msg_select_a_partition, camera), camera))
                        .get(PartitionViewModel.class);
            // summaryTitle runs on every call. When the store already holds the model, the factory
            // and its text go unused.
            case 1018:
                return new ViewModelProvider(owner, new LockViewModelFactory(summaryTitle(owner, R.string.msg_select_a_lock_unicorn, camera), camera))
                        .get(LockViewModel.class);
            case 1019:
                return new ViewModelProvider(owner, new AutoPrivacyViewModelFactory(camera)).get(PrivacyOnDisarmViewModel.class);
            case 1020:
                return new ViewModelProvider(owner, new CameraPreviewViewModelFactory(camera)).get(CameraInfoViewModel.class);
            case 1023:
                return new ViewModelProvider(owner, new ModeSettingsViewModelFactory(camera)).get(DetectionAreaSettingsViewModel.class);
            case 1025:
                // The snapshot is read and converted before the provider looks in the store, so
                // every call pays that cost even when a stored model comes back. This model's
                // picture is chosen by cameraId, not by the CameraInfo.
                return new ViewModelProvider(owner, new VideoOrientationViewModelFactory(
                        summaryTitle(owner, R.string.msg_video_orientation_summary, camera), snapshotBytes(cameraId)))
                        .get(VideoOrientationViewModel.class);
            case 1028:
                return new ViewModelProvider(owner).get(DoorbellButtonPressViewModel.class);
            case 1030:
                return new ViewModelProvider(owner, new ChimeAlertViewModelFactory(camera)).get(AppChimeAlertViewModel.class);
            // Ids 10000 to 10005 are built from cameraId only, so without a camera they receive
            // -1. Id 10004 has no case and falls through to null.
            case 10000:
                return new ViewModelProvider(owner, new LedViewModelFactory(cameraId)).get(Gen5LedViewModel.class);
            case 10001:
                return new ViewModelProvider(owner, new ChimesViewModelFactory(cameraId)).get(SkybellGen5ChimesViewModel.class);
            case 10002:
                return new ViewModelProvider(owner, new SpeakerVolumeViewModelFactory(cameraId)).get(SpeakerVolumeViewModel.class);
            case 10003:
                return new ViewModelProvider(owner, new ImageQualityViewModelFactory(cameraId)).get(Gen5ImageQualityViewModel.class);
            case 10005:
                return new ViewModelProvider(owner, new MotionDetectionViewModelFactory(cameraId)).get(MotionSettingsViewModel.class);
            default:
                return null;
        }
    }

    /** The screen's footer text, naming the camera; empty when the owner is no context. */
    private static String summaryTitle(ViewModelStoreOwner owner, int formatRes, CameraInfo camera) {
        // A Fragment owner is not a Context. Only an owner that is itself a Context, such as an
        // Activity, gets the formatted text; any other owner gets an empty footer.
        if (!(owner instanceof Context)) {
            return "";
        }
        // A missing camera or a missing name fills the format argument with empty text instead of
        // null.
        String name = camera != null && camera.getName() != null ? camera.getName() : "";
        return ((Context) owner).getString(formatRes, name);
    }

    /**
     * The picture the orientation screen turns: the camera's last snapshot of this session, else
     * the one its configuration holds, else a plain grey frame.
     */
    private static byte[] snapshotBytes(long cameraId) {
        // The repository is searched by cameraId, which is -1 when create had no camera.
        UnicornSnapshotDataModel snapshot = SnapshotRepository.INSTANCE.getLatestSnapshot(cameraId);
        // An empty Base64 text is skipped rather than decoded into an empty array.
        if (snapshot != null && !snapshot.getBase64().isEmpty()) {
            try {
                return Base64.decode(snapshot.getBase64(), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                // Not Base64: fall through to the configuration's snapshot.
            }
        }
        // This step reads the single lastConfiguration field rather than looking up cameraId, so
        // it uses whichever configuration that field holds.
        CameraDevice configuration = CamerasManager.lastConfiguration;
        if (configuration != null && configuration.getSnapshot() != null) {
            return BitmapDecoder.getByteArrayFromBitmap(configuration.getSnapshot());
        }
        // The last fallback needs no stored data. It is a 320 by 180 frame (16:9), which in
        // ARGB_8888 holds 320 × 180 × 4 = 230,400 bytes of pixels before conversion.
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return BitmapDecoder.getByteArrayFromBitmap(frame);
    }
}
