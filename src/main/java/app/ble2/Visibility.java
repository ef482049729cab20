/*
 * Two-state visibility flag, HIDDEN or SHOWN, with no fields or behaviour.
 */
package app.ble2;

public enum Visibility {
    HIDDEN,
    SHOWN,
    ;
}
