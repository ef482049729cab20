/*
 * Three switch states, on, off and auto, named in lowercase.
 */
package app.video.layout;

public enum AutoSwitchMode {
    on,
    off,
    auto
}
