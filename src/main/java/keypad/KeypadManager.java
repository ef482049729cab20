package keypad;

import app.callback2.RequestCallback;

/**
 * Holds the callback type through which the keypad's user details are delivered.
 */
public final class KeypadManager {

    private KeypadManager() {
    }

    /** Receives the user details (a PartitionListResponse) or the request's error. */
    public interface ResponseCallback extends RequestCallback {
    }
}
