/*
 * Handles a yes/no migration answer for the camera tab. The progress bar is dismissed on every
 * answer. A false answer opens ForceSkybellGen5MigrationActivity with request code 1001, and its
 * result comes back to the fragment's onActivityResult.
 */
package com.caldeto.tc2.video.camera.view;

import android.content.Intent;

import app.camera2.CamerasManager;

public final class MigrationAnswerListener implements CamerasManager.BoolResultListener {
    public final CameraTabFragment fragment;

    public MigrationAnswerListener(CameraTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isMigrated) {
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;
        CameraTabFragment fragment = this.fragment;
        //always dismiss the progress bar
        fragment.dismissProgressBar();

        if (!isMigrated) {
            Intent intent = new Intent(fragment.requireContext(),
                ForceSkybellGen5MigrationActivity.class);
            fragment.startActivityForResult(intent, 1001);
        }
    }
}
