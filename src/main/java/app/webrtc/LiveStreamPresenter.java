/*
 * Presenter contract for a live camera stream: start from a media source, pause, resume, stop and
 * release it, bind a render Surface, mute, report recording state and elapsed time, send JSON
 * requests, and register result and stream event listeners.
 */
package app.webrtc;

import android.view.Surface;

import com.google.gson.JsonObject;
import mvp.Presenter;

/**
 * Contract for live video streaming and camera control commands.
 */
public interface LiveStreamPresenter extends Presenter {
    boolean isActive();
    void stopStreaming();
    void releaseStream();
    void setSurface(Surface surface);
    void setMuted(boolean muted);
    void pauseStream();
    void resumeStream();
    boolean isRecording();
    long getElapsedTime();
    void startStreaming(String mediaSource);
    void sendRequest(JsonObject payload);
    void attachListeners(ResultCallback callback, StreamEventListener streamListener);
    void setControlsEnabled(boolean actionBarEnabled, boolean renderThumbnail);
    void setCameraName(String mediaSourceName);
}
