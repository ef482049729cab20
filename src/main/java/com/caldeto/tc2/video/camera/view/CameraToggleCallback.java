package com.caldeto.tc2.video.camera.view;

import com.caldeto.tc2.video.model.camera.UnicornCamera;

import app.camera2.CamerasManager;

public final class CameraToggleCallback implements CamerasManager.BoolResultListener {
    public final CameraTabFragment fragment;
    public final UnicornCamera camera;
    public final int position;

    public CameraToggleCallback(CameraTabFragment fragment, UnicornCamera camera, int position) {
        this.fragment = fragment;
        this.camera = camera;
        this.position = position;
    }

    @Override
    public final void onResult(boolean status) {
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;

        // Stores the inverse of status on every call: true sets snoozeEnabled to false. The row is
        // redrawn either way.
        this.camera.getCamera().getConfiguration().setSnoozeEnabled(!status);

        this.fragment.cameraAdapter.notifyItemChanged(this.position);
    }
}
