package camera;

import androidx.annotation.Nullable;

import app.camera2.CamerasManager;
import settings.CameraSettings;

import is.l_2;

import java.util.HashMap;

import xr.o_2;

/**
 * Passes camera settings results on to the owning model and the callback
 */
public final class CameraStateListener implements CamerasManager.CameraSettingsListener {

    public final CameraModel owner;
    public final l_2<Boolean, o_2> callback;

    public CameraStateListener(CameraModel owner, l_2<Boolean, o_2> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(@Nullable CameraSettings info) {

        // Copy the status map, or an empty one, to the owner's settings
        if (owner.camera != null) {
            HashMap<String, Boolean> hashMap;
            if (info == null || (hashMap = info.getFlags()) == null) {
                hashMap = new HashMap<>();
            }
            owner.camera.setStatusMap(hashMap);
        }

        // Audio counts as off when no settings came back
        Boolean result = info != null && info.isAudioOn();

        // Called once per result, even when owner.camera is null
        callback.invoke(result);

    }
}
