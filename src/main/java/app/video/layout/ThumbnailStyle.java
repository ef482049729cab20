/*
 * Three thumbnail styles: CLASSIC, TRIM and TRIMPLUS.
 */
package app.video.layout;

public enum ThumbnailStyle {
    CLASSIC,
    TRIM,
    TRIMPLUS
}
