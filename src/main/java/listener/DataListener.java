/*
 * Callback receiving CameraInfo updates and a separate reset signal.
 */
package listener;

import camera.CameraInfo;

public interface DataListener {
    void onData(CameraInfo cameraInfo);

    void onReset();
}
