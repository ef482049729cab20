/*
 * Handles the result of a request for one camera row: on true, it removes the camera's entry from
 * the shared CamerasManager.cameraStates map and redraws the row at the stored position. On false,
 * it does nothing.
 */
package com.caldeto.tc2.video.camera.view;

import com.caldeto.tc2.video.model.camera.UnicornCamera;

import app.camera2.CamerasManager;

public final class CameraRemovalCallback implements CamerasManager.BoolResultListener {
    public final CameraTabFragment fragment;
    public final UnicornCamera camera;
    public final int position;

    public CameraRemovalCallback(CameraTabFragment fragment, UnicornCamera camera, int position) {
        this.fragment = fragment;
        this.camera = camera;
        this.position = position;
    }

    @Override
    public final void onResult(boolean status) {
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;
        if (status) {
            CamerasManager.cameraStates.remove(Long.valueOf(this.camera.getDeviceId()));

            this.fragment.cameraAdapter.notifyItemChanged(this.position);
        }
    }
}
