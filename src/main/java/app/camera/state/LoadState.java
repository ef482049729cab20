/*
 * Stages of a camera image load, as reported through LoadStateListener.
 */
package app.camera.state;

public enum LoadState {
    NOT_STARTED,
    INPROGRESS,
    COMPLETED,
    FAILED
}
