/*
 * Lists what a presenter may ask of a live-view screen: the stream's surface, context, camera name
 * and model, and playback position and state. It also lets the presenter drive loading, controls,
 * errors, recording events, volume, brightness, mute, progress, status and streaming.
 */
package com.caldeto.tc2.ellefen.watchlive.view;

import android.content.Context;
import android.view.Surface;

import app.ui.base.BaseView;
import app.subscription.SubscriptionCallback;

public interface WatchLiveView extends BaseView {
    long getPosition();

    String getCameraName();

    SubscriptionCallback getCameraModel();

    Surface getSurface();

    Context getViewContext();

    void hideControls();

    void hideLoading();

    boolean isPlaying();

    void onRecordingStarted();

    void onRecordingStopped();

    void setBrightness(int brightness);

    void setMuted(boolean muted);

    void setProgress(int progress);

    void setStatus(int status, boolean enabled);

    void setVolume(int volume);

    void showControls();

    void showError();

    void showLoading();

    void startStreaming();

    void stopStreaming();
}
