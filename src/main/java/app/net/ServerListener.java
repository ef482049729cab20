package app.net;

/**
 * Receives the requests that the local RtspServer gets from the player. The server hands them to
 * the session that implements this (RtspStreamSession).
 */
public interface ServerListener {
}
