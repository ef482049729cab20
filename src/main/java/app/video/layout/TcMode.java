/*
 * Two mode constants, TC and TCPT.
 */
package app.video.layout;

public enum TcMode {
    TC,
    TCPT
}
