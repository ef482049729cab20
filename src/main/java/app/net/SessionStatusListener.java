package app.net;

/**
 * Told by an RTSP stream session when it has stopped, so that it can free the player and the
 * stream it holds.
 */
public interface SessionStatusListener {
    void releaseResources();
}
