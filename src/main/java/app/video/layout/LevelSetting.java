/*
 * The same four levels as LevelOption, declared as a separate type.
 */
package app.video.layout;

public enum  LevelSetting {
    OFF,
    LOW,
    MEDIUM,
    HIGH
}
