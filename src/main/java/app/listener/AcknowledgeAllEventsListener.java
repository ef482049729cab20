package app.listener;

import app.callback2.RequestCallback;

/**
 * Receives the outcome of the acknowledge-all call of the event history.
 */
public interface AcknowledgeAllEventsListener extends RequestCallback {
}
