package app.live.contract;

import android.content.Context;
import android.graphics.Bitmap;

import com.edimax.honlivesdk.LiveManager;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 * The screen that a live stream presenter drives: where the stream is drawn, who hears the
 * partner SDK's job results, and what the screen shows as the session starts, fails or ends.
 */
public interface LiveViewContract extends BaseView {

    Context getContext();

    SubscriptionCallback getSource();

    LiveManager.LiveCallbackListener getLiveCallbackListener();

    /** The view the stream is drawn on (a TextureView or VideoView). */
    Object getRenderTarget();

    void prepareScreenshot();

    void showScreen(Bitmap screenshot);

    void onStreamStarted();

    void onStreamStopped();

    /** startTime is 0 when the stream never started. */
    void onStreamSessionEnded(long startTime);

    void onStreamLost();

    void onStreamError();

    void onStreamTimeout();

    void onConnectFailed();

    void onAuthFailed();

    void onPlayFailed();

    /** The lower quality stream is used although the network does not call for it. */
    void onSdpChanged();
}
