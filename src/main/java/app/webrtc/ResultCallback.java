/*
 * Single-method callback that hands a string result to its implementer.
 */
package app.webrtc;

public interface ResultCallback {
    void onResult(String result);
}
