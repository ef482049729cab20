package app.webrtc;

import app.camera2.CamerasManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import settings.payload.RequestParameters;

import app.request6.OperationRequest;

/**
 * Live stream presenter for Gen5 cameras.
 */
public final class Gen5LiveStreamPresenter extends WebRtcViewerPresenter {

    /**
     * The stop request blocks on the network, so it is sent from this thread.
     */
    private static final ExecutorService stopExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void stopStreaming() {
        // Local stream cleanup runs first, then the remote stop request is handed off.
        release();
        // Request id -1 with the "home.do.stopstreaming" action and an empty final argument.
        OperationRequest operationRequest = new OperationRequest(-1, new RequestParameters(), "home.do.stopstreaming", "");
        StreamView streamView = getView() instanceof StreamView ? (StreamView) getView() : null;
        // The view is read once into a local. If it is null, String.valueOf receives null and
        // deviceId becomes the text "null".
        operationRequest.setDeviceId(String.valueOf(streamView != null ? Integer.valueOf(streamView.getSelectedId()) : null));
        // Sends the stop-streaming request for the selected camera.
        stopExecutor.execute(() -> CamerasManager.INSTANCE.controlUnicornCamera(operationRequest));
    }
}
