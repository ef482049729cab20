/*
 * Contract for a BaseView that renders a WebRTC VideoTrack on a SurfaceViewRenderer and exposes
 * the selected and current camera ids, control visibility, placeholder and error display. It also
 * takes setters for playback figures such as frame count, bitrate, position, duration, volume,
 * timeout and retry delay. Gen5LiveStreamPresenter reads getSelectedId to address its stop
 * request.
 */
package app.webrtc;

import android.content.Context;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import app.ui.base.BaseView;

/**
 * View that plays a video stream and shows its status.
 */
public interface StreamView extends BaseView {
    void attachVideoTrack(VideoTrack videoTrack);
    SurfaceViewRenderer getRenderer();
    Context getContext4();
    void showPlaceholder();
    int getSelectedId();
    void hideControls();
    void showControls();
    void setLastEventTime(long lastEventTime);
    void setCameraId(String cameraId);
    void setTimeout(long timeout);
    void setRetryDelay(long retryDelay);
    void setErrorText(String errorText);
    void setStatus(int playState, boolean resumeAfterError);
    String getCameraId();
    void setFrameCount(long frameCount);
    void setBitrate(long bitrate);
    void showError();
    void setStartTime(long startTime);
    void setPosition(long position);
    void setDuration(long duration);
    void setVolume(int volume);
    void clearView();
}
