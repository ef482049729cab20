/*
 * Mutable holder of one camera's status flags, names, image URL, thumbnail and state values, kept
 * as public fields with no checks.
 */
package camera;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.caldeto.tc2.video.model.camera.ICamera;

/**
 * Group of per-camera values
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class CameraInfo {

    public boolean motionDetected;
    public boolean recording;
    public boolean online;
    public ICamera camera;
    public String cameraName;
    public int cameraId;
    public String imageUrl;
    public Integer thumbnailId;

    public String hint;
    public String description;
    public boolean enabled;

    // Camera bitmap image (snapshot)
    public Bitmap thumbnail;

    public int stateCode;

    public String error;

    public int status;

    public int privacyMode;

    public int index;

    // Starts strings as empty rather than null, cameraId and stateCode at -1 and enabled as true;
    // thumbnailId stays null, and camera, thumbnail and the remaining ints and booleans keep Java
    // defaults.
    public CameraInfo() {
        cameraName = "";
        cameraId = -1;
        imageUrl = "";
        thumbnailId = null;
        hint = "";
        description = "";
        enabled = true;
        stateCode = -1;
        error = "";
    }

    /**
     * Returns human-readable representation of camera information (display only).
     */
    @NonNull
    @Override
    public final String toString() {
        // Leaves out most fields; camera is printed through its own toString, or as "null" when
        // unset.
        return "camera:== " + camera +
                " camera name:== " + cameraName
                + "  img url:== " + imageUrl
                + " privacy mode:== " + privacyMode;
    }
}
