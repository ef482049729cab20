/*
 * Presenter variant whose getTimer always returns the fixed value 300000.
 */
package app.webrtc;

public final class StreamTimeoutPolicy extends WebRtcViewerPresenter {
    @Override
    public long getTimer() {
        return 300000L;
    }
}
