/*
 * Four resolution constants, with RES_AUTO declared after the three fixed sizes.
 */
package app.video.layout;

public enum VideoResolution {
    RES_360,
    RES_720,
    RES_1080,
    RES_AUTO
}
