/*
 * Runs the remote camera stream screen and its pan-tilt and preset controls. playRemoteStream
 * either takes the failure path straight away for an empty token (onContinue, which calls
 * releaseResources) or calls onFinish and then asks the VideoStreamManager to play. The flow
 * callbacks onHelp, onFinish and onCancel move connectionState and show the matching message on
 * the view. PTZ moves go through RequestManager with the shared CameraRequestHandler and the
 * view's event publisher. onSuccess must set view before any other method that uses view runs.
 */
package app.camera.provider;

import android.view.Surface;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.video.controller.legacy.streammanager.VideoStreamManager;
import com.caldeto.tc2.video.model.camera.Camera;

import app.cache.CommonCache;
import app.flow.UnicornFlowCallbacks;
import app.model.request.CameraStatusRequest;
import app.model.request.PtzMoveRequest;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.ui.base.BaseView;
import app.video.stream.RtspStreamSession;
import app.video.stream.SessionStopThread;
import camera.contract.FenixCallbackContract;
import camera.contract.PtzContract;
import camera.view.CameraScreenView;
import presenter.BaseAlarmPresenter;
import redirect.RedirectWatcher;
import app.net.SessionStatusListener;

public final class RemoteStreamPresenter extends BaseAlarmPresenter implements FenixCallbackContract, UnicornFlowCallbacks, SessionStatusListener, PtzContract {
    /**
     * Starts at 102; releaseResources sets it to 100 and uses that value to call
     * view.setRecording(false) only on the first change.
     */
    public int playbackState = 102;
    /**
     * 1020 at start and after onCancel, 1021 after onHelp, 1022 after onFinish.
     */
    public int connectionState = 1020;

    public Camera camera;
    public Surface surface;
    public String streamToken;

    public RedirectWatcher retryHandler;
    public RtspStreamSession session;

    public VideoStreamManager streamManager;

    public CameraScreenView view;

    /**
     * Method to play the remote stream
     *
     * @param token remote streaming token
     */
    public final void playRemoteStream(String token) {
        // A null or empty token goes to onContinue, which releases the session and retry handler;
        // only a real token reaches playVideo, after onFinish has cleared pending retries and
        // shown the negotiating message.
        if (token == null || token.isEmpty()) {
            onContinue();
        } else {
            onFinish();
            streamManager.playVideo(false, token, camera.device.macAddress, CommonCache.getInstance().sessionId);
        }
    }


    public final void panAndTilt(String deviceID, Integer direction, Integer clicks, Integer panSpeed, Integer tiltSpeed) {
        PtzMoveRequest request = new PtzMoveRequest(deviceID, direction, clicks, panSpeed, tiltSpeed);
        RequestManager.INSTANCE.makeRequest(request, CameraRequestHandler.getInstance(), view.getEventPublisher());
        // Only odd directions 1, 3, 5 and 7 get the text prefix; any other direction, for example
        // 2, is logged as the bare number "2".
        LogUtils.log((direction == 1 || direction == 3 || direction == 5 || direction == 7
                ? "SERCOM - panAndTiltOperation Invoked: Direction: " : "") + direction);
    }

    /**
     * Method to move to preset slot or home
     *
     * @param slotNumber preset number or home
     * @param deviceID   device id
     */
    public final void moveToPreset(Integer slotNumber, String deviceID) {

        CameraStatusRequest request = new CameraStatusRequest(slotNumber, deviceID);
        // Unlike panAndTilt, this passes true as an extra argument to makeRequest.
        RequestManager.INSTANCE.makeRequest(request, CameraRequestHandler.getInstance(), view.getEventPublisher(), true);

        // Slots 0 to 4 are logged as a preset, 100 as home, and any other slot, for example 7, as
        // the bare number.
        LogUtils.log((slotNumber == 0 || slotNumber == 1 || slotNumber == 2 || slotNumber == 3 || slotNumber == 4 ? "SERCOM - moveToPreset Invoked: Slot Number: " : slotNumber == 100 ? "SERCOM - moveToHome Invoked: Slot Number: " : "") + slotNumber);
    }

    /**
     * Splits the reply on "&", and the first pair that contains "PanTilt=0" or "PanTilt=1" decides
     * the result; for "x=2&PanTilt=1" the second pair gives true, and a reply with neither gives
     * false; a null reply throws NullPointerException.
     */
    public final boolean isPanTiltActive(String response) {
        String[] keyValuePairs = response.split("&");
        for (String s : keyValuePairs) {
            if (s.contains("PanTilt=0")) {  //PanTilt=0 means Camera is not in Active state.
                return false;
            } else if (s.contains("PanTilt=1")) { // PanTilt=1 means Camera is in Active state.
                return true;
            }
        }
        return false;

    }

    public final void releaseResources() {
        //reset rtsp stream if exist
        if (session != null) {
            // Stops the session on its own thread so the caller does not wait; the field is
            // cleared at once so a second call starts no second stop.
            SessionStopThread sessionStopThread = new SessionStopThread(session);
            sessionStopThread.start();
            session = null;
        }
        //release retry handler if exist
        if (retryHandler != null) {
            // Passing null removes every pending callback and message on that Android Handler, so
            // no queued retry fires after release.
            retryHandler.handler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        if (playbackState != 100) {
            playbackState = 100;
            view.setRecording(false);
        }
    }

    @Override
    public final void onCancel() { // connection lost
        connectionState = 1020;
        view.showCameraError(R.string.lost_connection_preparing);
        view.refreshList();
    }

    @Override
    public final void onSuccess(Object view) {
        // Other methods dereference view, so this must run first; any object that is not a
        // CameraScreenView throws ClassCastException here.
        this.view = (CameraScreenView) view;
    }

    @Override
    public final void onRetry() {
        // Tears the manager down in order: unlink its listener, destroy the GStreamer pipeline,
        // then onDestroy; nulling it makes a repeat call do nothing.
        if (streamManager != null) {
            streamManager.delinkStatusChangeListener();
            streamManager.destroyGStreamer();
            streamManager.onDestroy();
            streamManager = null;
        }
    }

    @Override
    public final void onSkip() { // remote streaming success
        LogUtils.log("Media Server - Remote Streaming Successful");
        // session must be non-null here, or this throws NullPointerException.
        session.commandChannel.active = false;
        view.clearSelection();
    }

    @Override
    public final void onContinue() { // remote streaming failure
        LogUtils.log("Media Server -  Remote Streaming Failed");
        releaseResources();
    }

    @Override
    public final BaseView getView() {
        return view;
    }

    @Override
    public final void onFinish() { // negotiation started
        connectionState = 1022;
        // Clears the retry handler just as releaseResources does, so no pending retry runs during
        // negotiation.
        if (retryHandler != null) {
            retryHandler.handler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        view.showCameraError(R.string.negotiating);
    }

    @Override
    public final void onHelp() { // remote streaming initiated
        connectionState = 1021;
        LogUtils.log("Media Server - Remote Streaming Conection Initiated");
        view.showCameraError(R.string.msg_preparing_for_remote);

    }

}
