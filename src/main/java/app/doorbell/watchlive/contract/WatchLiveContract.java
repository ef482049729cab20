package app.doorbell.watchlive.contract;

import android.view.View;

import com.google.gson.JsonObject;

import app.wifi.model.DoorBellInfoResponse;

/**
 * What the doorbell live screen asks of its presenter: the call set-up (destination host, start,
 * keep-alive, retries), the replies of the doorbell cloud, and the view's own events (ready,
 * resumed, push-to-talk, disconnect).
 */
public interface WatchLiveContract extends mvp.Presenter {
    /** Hands the presenter the view it drives. */
    void onSuccess(Object view);

    boolean isDemoMode();

    void onViewReady(View videoView);

    void setVideoEnabled(boolean enabled);

    void setSignalLevel(int signalLevel);

    void onStatusUpdate(DoorBellInfoResponse response);

    void onMessage(String serialNumber);

    void onJsonMessage(JsonObject json);

    void onErrorCode(int errorCode);

    void onFailure(Exception ex);

    void fetchDestinationHost();

    void sendKeepAlive();

    void scheduleRetry(int status);

    void onRetry();

    void onReconnect();

    void onStreamPaused();

    void onResumed();

    void onPushToTalkStart();

    void onRecordingStopped();

    void onDisconnected();

    void stopStreaming();
}
