/*
 * Receives stream events as an integer code with a time, plus stream stop.
 */
package app.webrtc;

public interface StreamEventListener {
    void onStreamEvent(int event, long time);

    void onStreamStopped();
}
