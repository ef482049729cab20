package app.webrtc;

/**
 * Listener for session state changes.
 */
public interface StateChangeListener {

    /**
     * Called when the session state changes.
     */
    void onStateChange();

    /**
     * Called with an error message.
     *
     * @param message error message
     */
    void onErrorMessage(String message);
}
