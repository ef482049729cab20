/*
 * Two streaming protocol constants, RTSP and SRTP.
 */
package app.video.layout;

public enum StreamProtocol {
    RTSP,
    SRTP
}
