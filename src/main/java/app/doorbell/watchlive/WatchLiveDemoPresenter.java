/*
 * Implements the watch-live contract without any doorbell connection: when the view is ready it
 * plays a video bundled in the app and sends one camera details request for a fixed serial number.
 * Nearly all other callbacks are empty, so stream, error and status events change nothing.
 * onSuccess must attach the view before onViewReady or onRetry.
 */
package app.doorbell.watchlive;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.caldeto.tc2.R;

import app.api.dispatch.RequestDispatcher;

import app.doorbell.request.CameraDetailsRequest;

import app.wifi.model.DoorBellInfoResponse;

import com.google.gson.JsonObject;

import presenter.BasePresenter;

import app.ui.base.BaseView;

import app.doorbell.watchlive.contract.WatchLiveContract;

import app.subscription.RequestManager;

import app.helper.AppHelper;

import com.caldeto.tc2.ellefen.watchlive.view.WatchLiveView;

public final class WatchLiveDemoPresenter extends BasePresenter implements WatchLiveContract {

    public WatchLiveView view;

    @Override
    public final void onSuccess(Object object) {
        this.view = (WatchLiveView) object;
    }

    @Override
    public final BaseView getView() {
        return view;
    }

    @Override
    public final void onRecordingStopped() {

    }

    @Override
    public final boolean isDemoMode() {
        return true;
    }

    @Override
    public final void stopStreaming() {

    }

    @Override
    public final void onStatusUpdate(DoorBellInfoResponse response) {

    }

    @Override
    public final void onMessage(String serialNumber) {

    }

    @Override
    public final void onResumed() {

    }

    @Override
    public final void onPushToTalkStart() {

    }

    @Override
    public final void sendKeepAlive() {

    }

    @Override
    public final void onJsonMessage(JsonObject json) {

    }

    @Override
    public final void onFailure(Exception ex) {

    }

    @Override
    public final void onErrorCode(int errorCode) {

    }

    @Override
    public final void onDisconnected() {

    }

    @Override
    public final void setSignalLevel(int level) {

    }

    @Override
    public final void onReconnect() {

    }

    @Override
    public final void scheduleRetry(int count) {

    }

    @Override
    public final void setVideoEnabled(boolean video) {

    }

    @Override
    public final void onRetry() {
        // Retrying only tells the view recording started; no request is sent.
        view.onRecordingStarted();
    }

    @Override
    public final void onStreamPaused() {

    }

    @Override
    public final void fetchDestinationHost() {

    }

    @Override
    public final void onViewReady(View videoView) {
        // Unlike the live presenter, which sets both statuses to false, status 1001 is turned on
        // here.
        view.setStatus(1001, true);
        view.setStatus(1000, false);

        // An android.resource URI built from the package name and the raw resource id lets
        // VideoView play the clip packaged in the APK.
        String fileName = "android.resource://" + view.getViewContext().getPackageName() + "/" + R.raw.watch_live;

        Uri videoUri = Uri.parse(fileName);
        // The view passed in must be a VideoView, or the cast throws.
        VideoView playerView = (VideoView) videoView;
        playerView.setVideoURI(videoUri);
        playerView.start();

        // The fixed serial number takes the place of the position the live presenter reads from
        // the view; results go to the view's camera model.
        long serialNumber = 123456L;
        CameraDetailsRequest request = new CameraDetailsRequest(serialNumber);
        request.locationId = AppHelper.getSelectedLocationId2();
        RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), view.getCameraModel());
    }
}
