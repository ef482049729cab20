/*
 * Camera hardware model constants, with a TBD entry before six models.
 */
package app.video.layout;

public enum CameraHardwareModel {
    TBD,
    V4T_BULLET,
    V4T_TURRET,
    V4T_DOME,
    VX3,
    VX5,
    CX6T_TURRET
}
