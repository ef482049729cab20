/*
 * Camera kinds, used as the partner tag by the sample builders.
 */
package app.video.layout;

public enum CameraType {
    tc,
    ediMax,
    panelCamera,
    motionViewer,
    skyBell,// Doorbell
    xavi,
    camera_label,
    skybell_gen5,
    coming_soon
}
