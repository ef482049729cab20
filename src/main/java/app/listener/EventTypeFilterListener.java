package app.listener;

import app.callback2.RequestCallback;

/**
 * Receives the outcome of the event type filter list call.
 */
public interface EventTypeFilterListener extends RequestCallback {
}
