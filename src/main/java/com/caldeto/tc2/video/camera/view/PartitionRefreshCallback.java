/*
 * Ignores the status it receives. It looks up the row of its device in the fragment's cameraList
 * and redraws that row, and it skips the redraw when CameraUtils.NO_INDEX shows the device is no
 * longer listed.
 */
package com.caldeto.tc2.video.camera.view;

import app.camera2.CamerasManager;
import app.unicorn.util.CameraUtils;

public final class PartitionRefreshCallback implements CamerasManager.BoolResultListener {
    public final CameraTabFragment fragment;
    public final Long deviceId;

    public PartitionRefreshCallback(CameraTabFragment fragment, Long deviceId) {
        this.fragment = fragment;
        this.deviceId = deviceId;
    }

    @Override
    public final void onResult(boolean status) {
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;
        final CameraTabFragment fragment = this.fragment;

        int noIndex = CameraUtils.NO_INDEX;
        // refresh the row that shows this device
        final int position = CameraUtils.CameraHelper.indexOfCamera(fragment.cameraList, this.deviceId.intValue());
        if (position != noIndex) {
            fragment.cameraAdapter.notifyItemChanged(position);
        }
    }
}
