package camera;

import androidx.annotation.Nullable;

import app.camera2.CamerasManager;
import app.camera.state.CameraInfo;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import kotlin.Unit;

/**
 * Passes camera settings results on to the owning model and the callback
 */
public final class CameraStateListener implements CamerasManager.CameraSettingsListener {

    public final CameraModel owner;
    public final Function1<Boolean, Unit> callback;

    public CameraStateListener(CameraModel owner, Function1<Boolean, Unit> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCameraSettings(@Nullable CameraInfo info) {

        // Copy the status map, or an empty one, to the owner's settings
        if (owner.getCamera() != null) {
            HashMap<String, Boolean> hashMap;
            if (info == null || (hashMap = info.getFlags()) == null) {
                hashMap = new HashMap<>();
            }
            owner.getCamera().setStatusMap(hashMap);
        }

        // Audio counts as off when no settings came back
        Boolean result = info != null && info.isAudioOn();

        // Called once per result, even when owner.camera is null
        callback.invoke(result);

    }
}
