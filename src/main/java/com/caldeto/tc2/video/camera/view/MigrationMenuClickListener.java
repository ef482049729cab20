/*
 * Handles a menu click by asking CamerasManager to delete snooze notifications. When
 * notificationsEnabled is set, it sends one request with kind 1 and the selected location id, and
 * MigrationResetCallback then clears all states. Otherwise it sends one request with kind 3 for
 * each device whose SnoozeData has snoozeEnabled, and each request gets its own
 * PartitionRefreshCallback to redraw that device's row.
 */
package com.caldeto.tc2.video.camera.view;

import android.view.MenuItem;

import java.util.HashMap;

import app.camera2.CamerasManager;
import app.helper.AppHelper;
import app.camera.state.SnoozeData;

public final class MigrationMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final CameraTabFragment fragment;

    public MigrationMenuClickListener(CameraTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;
        final CameraTabFragment fragment = this.fragment;

        if (CamerasManager.notificationsEnabled) {
            CamerasManager.INSTANCE.deleteSnoozeNotification(1, AppHelper.getSelectedLocationId2(), new MigrationResetCallback(fragment));
        } else {
            final HashMap<Long, SnoozeData> cameraStates = CamerasManager.cameraStates;
            // Iterates the map held at this moment, so a callback that replaces
            // CamerasManager.cameraStates does not affect this loop.
            for (Long deviceId : cameraStates.keySet()) {
                final SnoozeData cameraState = cameraStates.get(deviceId);
                if (cameraState != null && cameraState.snoozeEnabled) {
                    final long id = deviceId;
                    final PartitionRefreshCallback refreshCallback = new PartitionRefreshCallback(fragment, deviceId);
                    CamerasManager.INSTANCE.deleteSnoozeNotification(3, id, refreshCallback);
                }
            }
        }
        // Returning true marks the click as consumed.
        return true;
    }
}
