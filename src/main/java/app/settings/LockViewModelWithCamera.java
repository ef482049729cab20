/*
 * Adds nothing to LockViewModel; it only passes the summary title and camera to the parent
 * constructor.
 */
package app.settings;

import app.camera.state.CameraInfo;

public final class LockViewModelWithCamera extends LockViewModel {
    public LockViewModelWithCamera(String summaryTitle, CameraInfo cameraInfo) {
        super(summaryTitle, cameraInfo);
    }
}
