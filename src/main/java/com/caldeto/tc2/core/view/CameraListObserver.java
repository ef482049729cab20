/*
 * Observes the camera list LiveData and, once a non-null list arrives, looks up one camera by id.
 * If that camera is a UnicornCamera, it shows a loader and fetches the device configuration with a
 * CameraConnectCallback, which finishes the connection. The first non-null list also removes the
 * fragment's observers from the camera LiveData, so later list updates are not handled.
 */
package com.caldeto.tc2.core.view;

import androidx.lifecycle.Observer;

import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;

import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.UnicornCamera;

import java.util.List;

public final class CameraListObserver implements Observer {

    public final long cameraId;
    public final MainFragment fragment;

    public CameraListObserver(MainFragment fragment, long cameraId) {
        this.fragment = fragment;
        this.cameraId = cameraId;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        MainFragment fragment = this.fragment;
        fragment.dismissProgressBar();

        // A null list maps to -1 and is ignored, and the observer stays attached for the next
        // value. An empty list has size 0 and is still processed.
        int size = list != null ? list.size() : -1;
        if (size != -1) {
            CamerasManager cameraManager = CamerasManager.instance;
            ICamera iCamera = cameraManager.findCameraById(cameraId);
            if (iCamera instanceof UnicornCamera) {
                fragment.showLoading2();
                // The camera that was found is passed both as the CameraInfo to fetch and as the
                // camera the callback compares against.
                CamerasManager.fetchUnicornDeviceConfiguration(
                        true, (CameraInfo) iCamera, new CameraConnectCallback(fragment, iCamera));
            }
            cameraManager.getCamerasLiveData().removeObservers(fragment);
        }
    }
}
