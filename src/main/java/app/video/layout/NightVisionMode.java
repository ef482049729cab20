/*
 * Four night vision modes: OFF, IR and two color modes.
 */
package app.video.layout;

public enum NightVisionMode {
    OFF,
    IR,
    COLOR_ON_EVENT,
    COLOR_ON_ALWAYS
}
