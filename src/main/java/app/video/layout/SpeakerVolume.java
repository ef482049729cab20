/*
 * Three speaker volume levels, declared from LOW to HIGH.
 */
package app.video.layout;

public enum SpeakerVolume {
    LOW,
    MEDIUM,
    HIGH
}
