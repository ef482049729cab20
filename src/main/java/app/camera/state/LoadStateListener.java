/*
 * Single-method callback that receives each new LoadState.
 */
package app.camera.state;

public interface LoadStateListener {
    void onLoadStateChanged(final LoadState state);
}
