/*
 * Three quality levels, with DEFAULT declared first, at ordinal 0.
 */
package app.video.layout;

public enum QualityLevel {
    DEFAULT,
    LOW,
    HIGH
}
