package app.listener;

import app.callback2.RequestCallback;

/**
 * Receives the outcome of the unacknowledged (awareness) events status call.
 */
public interface AwarenessStatusListener extends RequestCallback {
}
