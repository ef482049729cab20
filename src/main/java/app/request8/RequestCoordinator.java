package app.request8;

/**
 * Coordinates requests that load into one target: a request asks its coordinator before it sets
 * the image or reports a status change, and reports its success or failure to it.
 */
public interface RequestCoordinator {
    RequestCoordinator getRoot();

    boolean canNotifyStatusChanged(Request2 request);

    boolean canNotifyCleared(Request2 request);

    boolean canSetImage(Request2 request);

    void onRequestSuccess(Request2 request);

    void onRequestFailed(Request2 request);

    /**
     * Where a coordinated request stands.
     */
    enum State {
        RUNNING,
        PAUSED,
        CLEARED,
        SUCCESS,
        FAILED
    }
}
