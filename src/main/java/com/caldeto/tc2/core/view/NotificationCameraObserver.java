package com.caldeto.tc2.core.view;

import androidx.lifecycle.Observer;

import app.camera2.CamerasManager;

import com.caldeto.tc2.video.model.camera.ICamera;

import java.util.List;

/**
 * Opens what a camera event notification points to once the camera list has loaded: the camera's
 * live view while the event is recent, else the clips tab, where the event's clip is by then.
 */
public final class NotificationCameraObserver implements Observer<List<ICamera>> {

    /** Minutes after which the event is no longer live and its clip is shown instead. */
    public static final long LIVE_MINUTES = 2;

    public final MainFragment fragment;
    public final long deviceId;
    public final long minutesSinceEvent;

    public NotificationCameraObserver(MainFragment fragment, long deviceId, long minutesSinceEvent) {
        this.fragment = fragment;
        this.deviceId = deviceId;
        this.minutesSinceEvent = minutesSinceEvent;
    }

    @Override
    public void onChanged(List<ICamera> cameras) {
        // A null list means the cameras are still loading; the next change is awaited.
        if (cameras == null) {
            return;
        }
        CamerasManager.INSTANCE.getCamerasLiveData().removeObservers(fragment);
        if (minutesSinceEvent < LIVE_MINUTES && CamerasManager.INSTANCE.findCameraById(deviceId) != null) {
            fragment.openCamera(deviceId);
        } else {
            fragment.selectTabDelayed(21);
        }
    }
}
