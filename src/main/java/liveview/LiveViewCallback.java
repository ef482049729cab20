package liveview;

import android.graphics.Bitmap;
import android.view.View;

import com.edimax.honlivesdk.LiveManager;

import app.live.contract.LiveViewContract;
import app.subscription.SubscriptionCallback;

/**
 * The partner camera's live view under the names its screen gives its parts; the presenter's
 * events (LiveViewContract) are led to them here.
 */
public interface LiveViewCallback extends LiveViewContract {

    SubscriptionCallback asLiveView();

    LiveManager.LiveCallbackListener getLiveStreamFragment();

    View getStreamView();

    void showSnapshotProgress();

    void onSnapshotCaptured(Bitmap bitmap);

    void hideProgressDialog();

    void showErrorDialogBriefly();

    void showTooManyStreamsDialog();

    void showPlaybackFailedDialog();

    void onCameraNotFound();

    void showStreamingEndedDialog();

    void showStreamingErrorDialog();

    void showPoorNetworkWarning();

    void trackViewDuration(long startTime);

    @Override
    default SubscriptionCallback getSource() {
        return asLiveView();
    }

    @Override
    default LiveManager.LiveCallbackListener getLiveCallbackListener() {
        return getLiveStreamFragment();
    }

    @Override
    default Object getRenderTarget() {
        return getStreamView();
    }

    @Override
    default void prepareScreenshot() {
        showSnapshotProgress();
    }

    @Override
    default void showScreen(Bitmap screenshot) {
        onSnapshotCaptured(screenshot);
    }

    /** Reported from the SDK's thread; the view is updated when onStreamStopped follows on the main thread. */
    @Override
    default void onStreamStarted() {
    }

    /** The presenter's main-thread message that the stream plays: the connecting progress goes. */
    @Override
    default void onStreamStopped() {
        hideProgressDialog();
    }

    @Override
    default void onStreamSessionEnded(long startTime) {
        trackViewDuration(startTime);
    }

    @Override
    default void onStreamLost() {
        showTooManyStreamsDialog();
    }

    @Override
    default void onStreamError() {
        showStreamingErrorDialog();
    }

    @Override
    default void onStreamTimeout() {
        showStreamingEndedDialog();
    }

    @Override
    default void onConnectFailed() {
        onCameraNotFound();
    }

    @Override
    default void onAuthFailed() {
        showErrorDialogBriefly();
    }

    @Override
    default void onPlayFailed() {
        showPlaybackFailedDialog();
    }

    @Override
    default void onSdpChanged() {
        showPoorNetworkWarning();
    }
}
