/*
 * Selects whether headers paint beneath items, in onDraw, or above them, in onDrawOver.
 */
package app.stickyheader;

public enum HeaderPosition {
    OverItems,
    UnderItems
}
