/*
 * Drives a live doorbell view: it polls camera details, decides from the first status update
 * whether to use the native SRTP stream, and for SRTP builds a StreamConfiguration, sends an
 * enroll request while the config lacks a destination host, and creates and starts a Stream when a
 * JSON message arrives. Requests go through RequestManager and RequestDispatcher with results
 * delivered to the view's camera model. The contract and stream callbacks share streamConfig,
 * stream, retryTimer and retryCount; stopStreaming and streamDidStop clear streamConfig. Each
 * status update rearms a 10-second one-shot Timer that requests camera details again, and
 * onSuccess must attach the view before any other call.
 */
package app.doorbell.watchlive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.ElleFenEnrollment;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.ellefen.controller.watchlive.streaming.Stream;
import com.caldeto.tc2.ellefen.controller.watchlive.streaming.StreamConfiguration;
import com.caldeto.tc2.ellefen.watchlive.view.WatchLiveView;

import app.api.dispatch.RequestDispatcher;

import app.doorbell.request.DoorBellInfoRequest;
import app.doorbell.request.CameraDetailsRequest;
import app.doorbell.request.DoorBellEnrollRequest;
import app.doorbell.request.KeepAliveRequest;
import app.doorbell.request.StreamStartRequest;

import app.wifi.model.DoorBellInfoResponse;

import app.video.layout.StreamProtocol;

import app.cache.CommonCache;

import app.helper.AppHelper;

import app.subscription.RequestManager;

import presenter.BaseAlarmPresenter;

import app.ui.base.BaseView;

import com.google.gson.JsonObject;

import app.widget.ViewFinder;

import java.util.Objects;
import java.util.Timer;
import java.util.UUID;

public final class WatchLivePresenter extends BaseAlarmPresenter implements app.doorbell.watchlive.contract.WatchLiveContract, Stream.StreamListener {
    public final String tag = WatchLivePresenter.class.getSimpleName();
    /**
     * Bound to the looper of the thread that constructs the presenter, which must have one; any
     * message, whatever its what value, runs requestSessionInfo there.
     */
    public final Handler retryHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            requestSessionInfo();
            return true;
        }
    });
    public Stream stream;
    public StreamConfiguration streamConfig;
    public WatchLiveView view;
    /**
     * signalLevel starts at 0, which onViewReady shows as the signal_5 icon unless setSignalLevel
     * stored -1; retryCount counts scheduleRetry calls since the last JSON message.
     */
    public int signalLevel, retryCount;
    public boolean videoEnabled;
    /**
     * Set from the first status update; once true it is never cleared, so the protocol check and
     * config build in onStatusUpdate do not run again.
     */
    public boolean srtpEnabled = false;
    /**
     * One-shot Timer rearmed by each status update and cancelled by stopStreaming and
     * onDisconnected.
     */
    public Timer retryTimer;

    @Override
    public final void onSuccess(Object object) {
        this.view = (WatchLiveView) object;
    }

    @Override
    public final BaseView getView() {
        return view;
    }

    @Override
    public final boolean isDemoMode() {
        return false;
    }

    @Override
    public final void onPushToTalkStart() {
        if (stream != null && stream.isPlaying()) {
            LogUtils.log("Skybell - PTT Invoked");
            stream.record();
        }
    }

    @Override
    public final void onResumed() {
        if (stream != null && stream.isPlaying()) {
            stream.playBack();
        }
    }

    @Override
    public final void onRecordingStopped() {
        Objects.toString(stream);
        // ViewFinder.subscription is static, so this disposes whatever subscription was last
        // stored there and clears it for the next one.
        if (ViewFinder.subscription != null) {
            ViewFinder.subscription.dispose();
        }
        ViewFinder.subscription = null;
    }

    @Override
    public final void stopStreaming() {
        Objects.toString(stream);
        // Cancelling the Timer stops the 10-second polling loop, and purge drops the cancelled
        // task; a cancelled Timer cannot be scheduled again, so onStatusUpdate always makes a new
        // one.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer.purge();
        }
        // With streamConfig cleared, onRetry falls back to stopping, fetchDestinationHost sends
        // nothing and onJsonMessage skips the merge.
        streamConfig = null;
        if (stream != null) {
            stream.stop();
        }
    }

    @Override
    public final void onDisconnected() {
        Objects.toString(stream);
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer.purge();
        }
        // Loading is shown only if a stream object exists, but the view is told recording started
        // either way.
        if (stream != null) {
            if (stream.isPlaying()) {
                stream.stop();
            }
            view.showLoading();
        }
        view.onRecordingStarted();
    }

    @Override
    public final void sendKeepAlive() {
        // Requires streamConfig, so this works only after onStatusUpdate has built it and before
        // it is cleared; this keep-alive carries no access token, unlike the one sent from
        // streamPlaying.
        String streamDeviceId = streamConfig.getDeviceId();
        String streamCallId = streamConfig.getCallId();
        KeepAliveRequest request = new KeepAliveRequest(null, streamDeviceId, streamCallId);
        RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
    }

    @Override
    public final void onFailure(Exception ex) {
        ex.getMessage();
        view.setProgress(R.drawable.disconnected_state);
    }

    @Override
    public final void fetchDestinationHost() {
        // An enroll request goes out only when a config exists but has no destination host yet;
        // with a host present, or no config, nothing is sent.
        if (streamConfig != null && (streamConfig.getDestinationHost() == null || streamConfig.getDestinationHost().isEmpty())) {
            view.getPosition();
            // The enrollment is keyed by the selected location and the view's position; with none
            // cached, the request is skipped.
            ElleFenEnrollment enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), view.getPosition());
            if (enrollment != null) {
                String accessToken = enrollment.getAccessToken();
                StreamConfiguration streamConfiguration = streamConfig;
                boolean hasInternet = ConnectivityUtils.hasValidatedInternet(view.getViewContext());
                String androidID = Settings.Secure.getString(view.getViewContext().getContentResolver(), "android_id");
                WifiManager wifiManager = (WifiManager) view.getViewContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Throws if the Wi-Fi system service is not available, so this path needs a device
                // with Wi-Fi support.
                Objects.requireNonNull(wifiManager);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                wifiInfo.getIpAddress();
                // The enrollment is looked up a second time for its client id; if it is gone by
                // then, no request goes out.
                enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), view.getPosition());
                if (enrollment != null) {
                    String clientId = enrollment.getClientID();
                    AppHelper.getSelectedLocationId2();
                    DoorBellEnrollRequest request = new DoorBellEnrollRequest(accessToken, hasInternet, androidID, streamConfiguration, clientId);
                    RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
                }
            }
        } else {
            Objects.toString(streamConfig);
            if (streamConfig != null) {
                streamConfig.getDestinationHost();
            }
        }
    }

    @Override
    public final void onViewReady(View textureView) {
        view.setStatus(1001, false);
        view.setStatus(1000, false);
        requestSessionInfo();
        if (signalLevel != -1) {
            updateSignalIcon(signalLevel);
        }
    }

    @Override
    public final void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    @Override
    public final void onRetry() {
        // With a config, a StreamStartRequest is sent with the device's Android ID and the cached
        // enrollment's token and client id; without one, the stream is stopped and the view reset.
        if (streamConfig != null) {
            ElleFenEnrollment enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), view.getPosition());
            if (enrollment != null) {
                StreamStartRequest request = new StreamStartRequest(streamConfig, Settings.Secure.getString(view.getViewContext().getContentResolver(), "android_id"), enrollment.getAccessToken(), enrollment.getClientID());
                RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
            }
        } else {
            stopStreaming();
            view.onRecordingStarted();
        }
    }

    @Override
    public final void streamDidInit(Stream doorbellStream, boolean success) {
    }

    @Override
    public final void streamDidStart(Stream doorbellStream, boolean success) {
    }

    @Override
    public final void streamDidStop(Stream doorbellStream) {
        LogUtils.log("Skybell - Stream Failed");
        // Clearing the config makes a later onRetry stop instead of restart; the stream is
        // destroyed but the field still holds it, so isPlaying checks still reach that object.
        streamConfig = null;
        if (stream != null) {
            stream.destroy();
        }
    }

    @Override
    public final void streamDidStopReceivingVideoPackets(Stream doorbellStream, int errCount) {
        // At an error count of 5 or more the view stops streaming and the reference is dropped, so
        // push-to-talk and resume do nothing until onJsonMessage creates a new stream.
        if (errCount >= 5) {
            view.stopStreaming();
            stream = null;
        }
    }


    @Override
    public final void streamDidFailToReceiveVideoConfigPackets(Stream doorbellStream, int errCount) {
        LogUtils.log("Skybell - Stream Failed");
        view.setVolume(4);
        view.showControls();
    }

    @Override
    public final void streamDidStopReceivingAudioPackets(Stream doorbellStream, int errCount) {
        LogUtils.log("Skybell - Stream Failed");
        if (errCount >= 5) {
            view.stopStreaming();
            stream = null;
        }
    }

    @Override
    public final void streamDidFailToStartReceivingVideoPackets(Stream doorbellStream, int errCount) {
        LogUtils.log("Skybell - Stream Failed");
        view.setVolume(4);
    }

    @Override
    public final void streamPlaying(Stream doorbellStream) {
        if (stream != null) {
            stream.pauseVideoSender();
            stream.playBack();
        }
        // Only mobile-initiated calls send a keep-alive with the enrollment's access token and
        // switch the view to its live state; the controls are hidden even when no enrollment is
        // cached.
        if (streamConfig != null && streamConfig.getCallTrigger() == StreamConfiguration.CallTrigger.MobileInitiated) {
            LogUtils.log("Skybell - Stream Invoked");
            String streamDeviceId = streamConfig.getDeviceId();
            String streamCallId = streamConfig.getCallId();
            ElleFenEnrollment enrollment = CommonCache.getInstance().findEnrollment(AppHelper.getSelectedLocationId2(), view.getPosition());
            if (enrollment != null) {
                String accessToken = enrollment.getAccessToken();
                KeepAliveRequest request = new KeepAliveRequest(accessToken, streamDeviceId, streamCallId);
                RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
            }
            view.hideControls();
            view.setMuted(true);
            view.setStatus(1001, true);
            view.setStatus(1000, true);
        }
    }

    @Override
    public final void streamDidTransition(int oldState, int newState) {
        // Leaving state 0 or 1 hides loading and resumes paused video; leaving state 2 shows the
        // error and restarts playback; any other old state is ignored.
        if (oldState == 0 || oldState == 1) {
            if (stream != null) {
                view.hideLoading();
                view.setMuted(true);
                if (stream.isPaused() || stream.isVideoPaused()) {
                    stream.resumeVideo();
                }
            }
        } else if (oldState == 2) {
            view.showError();
            if (stream != null) {
                stream.playBack();
            }
        }
    }

    @Override
    public final void scheduleRetry(int status) {
        // retryCount is reset only by onJsonMessage. Example: the first three calls each refetch
        // the destination host after 2 s; the fourth passes its status to view.setBrightness and
        // stops retrying.
        retryCount++;
        if (retryCount > 3) {
            view.setBrightness(status);
        } else {
            // new Handler() binds to the calling thread's looper, so scheduleRetry must be called
            // on a looper thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    String tag = WatchLivePresenter.this.tag;
                    fetchDestinationHost();
                }
            }, 2000);
        }
    }

    @Override
    public final void onStreamPaused() {
        fetchDestinationHost();
    }

    @Override
    public final void onReconnect() {
        fetchDestinationHost();
    }

    public final void requestSessionInfo() {
        view.getPosition();
        // The view's position serves as the serial number for the camera details request, which is
        // tagged with the selected location.
        long serialNumber = view.getPosition();
        CameraDetailsRequest request = new CameraDetailsRequest(serialNumber);
        request.locationId = AppHelper.getSelectedLocationId2();
        RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
    }

    @Override
    public final void onStatusUpdate(DoorBellInfoResponse response) {
        if (!srtpEnabled) {
            // The first response decides: SRTP builds a native config, anything else switches the
            // view to onRecordingStopped then startStreaming, only on the first update (the one
            // before any retryTimer).
            srtpEnabled = response.doorBell.getCamera().getAvStreamConfiguration().getVideo().getProtocol() == StreamProtocol.SRTP;
            // GStreamer init and the config build happen at most once per presenter, since
            // srtpEnabled stays true; an init exception is caught and the config is still built.
            if (srtpEnabled) {
                if (streamConfig == null) {

                    //Native method and library is loading whenever it is required
                    try {
                        Stream.initGStreamer(view.getViewContext());
                    } catch (Exception e) {
                    }

                    streamConfig = new StreamConfiguration();
                    // The config gets the camera name as device id, a fresh random call id and the
                    // client role.
                    streamConfig.setDeviceId(String.valueOf(view.getCameraName()));
                    streamConfig.setCallId(UUID.randomUUID().toString());
                    streamConfig.setCallTrigger(StreamConfiguration.CallTrigger.MobileInitiated);
                    streamConfig.setRole("client");

                    // Without video enabled the host is not fetched here; onStreamPaused,
                    // onReconnect and scheduleRetry can fetch it later.
                    if (videoEnabled) {
                        fetchDestinationHost();
                    }
                }
            } else if (retryTimer == null) {
                view.onRecordingStopped();
                view.startStreaming();
            }
        }

        if (response != null) {
            if (response.doorBell.isPlaying()) {
                // Panel/Doorbell is in disconnected state.
                view.setProgress(R.drawable.disconnected_state);
            } else {
                int signalStrength = response.doorBell.getSignalStrength();
                updateSignalIcon(signalStrength);
            }
        }

        // Retry after 10 seconds.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        retryTimer = new Timer();
        // Every status update cancels the previous Timer and makes a new one-shot Timer.
        retryTimer.schedule(new RetryTimerTask(this), 10000);
    }

    public final void updateSignalIcon(int signalStrength) {
        // Example: strength 0 or 6 shows signal_5, while strength 3 builds a name ending in 3.
        // With null type and package, getIdentifier needs the joined name fully qualified and
        // returns 0 when nothing matches.
        if (signalStrength == 0 || signalStrength > 5) {
            view.setProgress(R.drawable.signal_5);
        } else {
            // Signal strength must be in range 1 to 5.
            @SuppressLint("DiscouragedApi") int signalLevel = view.getViewContext().getResources().getIdentifier(view.getViewContext().getApplicationContext().getPackageName() + view.getViewContext().getString(R.string.drawble_signal) + signalStrength, null, null);
            view.setProgress(signalLevel);
        }
    }

    @Override
    public final void onJsonMessage(JsonObject streamConfig) {
        // The JSON is merged only into an existing config; if the view is not already playing, a
        // new Stream is created, wired to this presenter through the adapter and listener, and
        // started.
        if (this.streamConfig != null && streamConfig != null) {
            streamConfig.toString();
            this.streamConfig.updateWithJSONMessage(streamConfig);
        }

        if (!view.isPlaying()) {
            try {
                stream = new Stream(view.getViewContext());
                stream.setStreamAdapter(new StreamConfigurationAdapter(this));
                stream.setStreamListener(this);
            } catch (Exception ex) {
                ex.toString();
                stream = null;
            }
            // If construction threw, stream is cleared and nothing is started.
            if (stream != null) {
                stream.start();
            }
        }

        // Any JSON message resets retryCount, giving scheduleRetry three fresh attempts.
        retryCount = 0;
    }

    @Override
    public final void onMessage(String ignored) {
        DoorBellInfoRequest request = new DoorBellInfoRequest(ignored);
        RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
    }

    @Override
    public final void onErrorCode(int error) {
        // Example: 408 or 480 retries with status 104, 401 or 403 sets 105 with no retry, and 500
        // or any unlisted code retries with 103; retries give up after three attempts.
        switch (error) {
            default:
                scheduleRetry(103);
                break;

            case 401:
            case 403:
                view.setBrightness(105);
                break;

            case 404:
                view.setBrightness(107);
                break;

            case 408:
            case 480:
                scheduleRetry(104);
                break;

            case 486:
                view.setBrightness(108);
                break;

            case 500:
                scheduleRetry(103);
                break;
        }
    }

    @Override
    public final void setSignalLevel(int signalLevel) {
        // Storing -1 here stops onViewReady from setting the initial signal icon.
        this.signalLevel = signalLevel;
    }
}
