/*
 * Four levels in rising order, so ordinal 0 is OFF and 3 is HIGH.
 */
package app.video.layout;

public enum LevelOption {
    OFF,
    LOW,
    MEDIUM,
    HIGH;
}
