package app.listener;

import app.callback2.RequestCallback;

/**
 * Receives the outcome of the favourite (lock) state change of an event.
 */
public interface EventLockStateListener extends RequestCallback {
}
