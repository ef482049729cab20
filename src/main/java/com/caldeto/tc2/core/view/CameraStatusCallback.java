/*
 * Chooses where to go once a camera's settings arrive, based on the UnicornCamera's favorite and
 * audio flags. Favorite with audio switches to tab 21 and opens the camera. Audio alone opens the
 * camera. Favorite alone switches to tab 21 and starts UnicornVideoClipsActivity after 500 ms.
 * Info that is not a UnicornCamera, or has neither flag set, leads to no action.
 */
package com.caldeto.tc2.core.view;

import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;

import com.caldeto.tc2.video.model.camera.UnicornCamera;
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsActivity;

import android.content.Intent;

public final class CameraStatusCallback implements CamerasManager.CameraSettingsListener {

    public final MainFragment fragment;
    /**
     * Set by whoever creates the callback. A value under 5 makes the favorite-with-audio case run
     * at once, otherwise it is posted 500 ms later; for example 3 runs now and 800 runs after the
     * delay.
     */
    public final long waitedMillis;

    public CameraStatusCallback(MainFragment fragment, long waitedMillis) {
        this.fragment = fragment;
        this.waitedMillis = waitedMillis;
    }

    @Override
    public final void onCameraSettings(CameraInfo cameraInfo) {
        MainFragment fragment = this.fragment;
        if (cameraInfo instanceof UnicornCamera) {
            UnicornCamera unicornCamera = (UnicornCamera) cameraInfo;
            if (unicornCamera.isFavorite() && unicornCamera.isAudioOn()) {
                if (5 > waitedMillis) {
                    fragment.navigateToTab(21);
                    fragment.openCamera(unicornCamera.getDeviceId());
                } else {
                    fragment.mainHandler.postDelayed(() -> {
                        fragment.navigateToTab(21);
                        fragment.openCamera(unicornCamera.getDeviceId());
                    }, 500);
                }
            } else if (unicornCamera.isAudioOn()) {
                // Audio without favorite opens the camera on the current tab, with no delay.
                fragment.openCamera(unicornCamera.getDeviceId());
            } else if (unicornCamera.isFavorite()) {
                fragment.mainHandler.postDelayed(() -> {
                    fragment.navigateToTab(21);
                    fragment.requireActivity().startActivity(new Intent(fragment.getAttachedContext(), UnicornVideoClipsActivity.class));
                }, 500);
            }
        }
    }
}
