package app.listener;

import app.callback2.RequestCallback;

/**
 * Receives the outcome of the viewed mark of an awareness event.
 */
public interface ViewAwarenessEventListener extends RequestCallback {
}
