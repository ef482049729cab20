/*
 * Handles the configuration fetched for one camera after CameraListObserver asks for it. It first
 * hides the fragment's progress bar. If the camera's device id equals the getBitrate() value of
 * the returned info, it shows the live or status screen half a second later and stops the fragment
 * observing action results. Otherwise it only hides the progress bar.
 */
package com.caldeto.tc2.core.view;

import com.caldeto.tc2.core.utils.UIUtils;
import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;

import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.UnicornCamera;

public final class CameraConnectCallback implements CamerasManager.CameraSettingsListener {
    public final ICamera camera;
    public final MainFragment fragment;

    public CameraConnectCallback(MainFragment fragment, ICamera camera) {
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public final void onCameraSettings(CameraInfo cameraInfo) {
        MainFragment fragment = this.fragment;
        fragment.dismissProgressBar();

        // The cast needs a UnicornCamera; CameraListObserver creates this callback only after an
        // instanceof UnicornCamera check, and any other ICamera would throw ClassCastException.
        UnicornCamera videoCamera = (UnicornCamera) camera;
        cameraInfo.getBitrate();
        cameraInfo.getName();
        if (videoCamera.getDeviceId() == cameraInfo.getBitrate()) {
            cameraInfo.getBitrate();
            videoCamera.getDeviceId();
            // The screen opens 500 ms later on the fragment's main handler, after the progress bar
            // has been dismissed.
            fragment.mainHandler.postDelayed(
                    () -> UIUtils.showCameraLiveOrStatus(cameraInfo, fragment.requireActivity()), 500);
            // Once this camera is handled, later action results no longer reach this fragment.
            CamerasManager.INSTANCE.getActionResult().removeObservers(fragment);
        } else {
            fragment.dismissProgressBar();
        }
    }
}
