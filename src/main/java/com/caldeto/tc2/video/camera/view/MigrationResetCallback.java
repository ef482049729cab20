/*
 * Handles the answer to a request covering every camera: on true or false alike, it replaces the
 * shared state map with an empty one, clears notificationsEnabled and redraws the whole list.
 */
package com.caldeto.tc2.video.camera.view;

import java.util.HashMap;

import app.camera2.CamerasManager;
import app.camera.state.SnoozeData;

public final class MigrationResetCallback implements CamerasManager.BoolResultListener {
    public final CameraTabFragment fragment;

    public MigrationResetCallback(CameraTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean status) {
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;

        final HashMap<Long, SnoozeData> hMap = new HashMap<>();
        // Assigns a new map instead of clearing the old one, so code still holding a reference to
        // the old map keeps seeing its entries.
        CamerasManager.cameraStates = hMap;
        CamerasManager.notificationsEnabled = false;

        this.fragment.cameraAdapter.notifyDataSetChanged();
    }
}
