/*
 * Three zone shapes, named in lowercase: square, rectangle and polygon.
 */
package app.video.layout;

public enum ZoneShape {
    square,
    rectangle,
    polygon
}
