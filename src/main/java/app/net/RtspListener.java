package app.net;

/**
 * Receives what a SecureRtspClient reads from the camera's command channel. The client hands
 * replies and media to the session that implements this (RtspStreamSession).
 */
public interface RtspListener {
}
