/*
 * LiveData observer that reacts to a list of request ids for MainFragment. It hides the progress
 * bar. For a non-null list, it starts CamerasManager.checkUnicornAccess from startTime, with a
 * CameraStatusCallback that carries endTime, and then removes the fragment's observers from the
 * cameras live data.
 */
package com.caldeto.tc2.core.view;

import java.util.List;

import app.camera2.CamerasManager;

public final class MainFragmentObserver implements androidx.lifecycle.Observer {

    public final MainFragment fragment;
    public final long startTime;
    public final long endTime;

    public MainFragmentObserver(MainFragment fragment, long startTime, long endTime) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void onChanged(Object o) {
        List requestIds = (List) o;

        int tag = MainFragment.logTag;

        // The progress bar is dismissed even when the update is null.
        fragment.dismissProgressBar();

        if (requestIds != null) {
            requestIds.size();
            CamerasManager camerasManager = CamerasManager.instance;
            CameraStatusCallback callback = new CameraStatusCallback(fragment, endTime);
            CamerasManager.checkUnicornAccess(startTime, callback);
            camerasManager.getCamerasLiveData().removeObservers(fragment);
        }

    }

}
