/*
 * Wraps a native GStreamer player as one shared instance. The static block loads the native
 * libraries and calls nativeClassInit before any instance exists. getInstance swaps in the current
 * context and status listener and initialises GStreamer. The instance methods forward to native
 * calls: initializeGstreamer creates the player, initSurface hands it a surface, the play methods
 * set a pipeline and start it, and onDestroy and destroyGStreamer release what those created.
 * Native code calls back into the private setMessage and onMediaSizeChanged, which report to the
 * shared listener.
 */
package com.caldeto.tc2.video.controller.legacy.streammanager;

import android.content.Context;
import android.view.Surface;

import com.caldeto.tc2.R;

import java.util.Objects;

import org.freedesktop.gstreamer.GStreamer;

import app.flow.UnicornFlowCallbacks;

public class VideoStreamManager {

    private static final String TAG = "VideoStreamManager";
    private static VideoStreamManager instance;
    private static Context mContext;
    private static UnicornFlowCallbacks playerStatusChangeListener;
    private static boolean startedPlayback = false;
    private long native_app_data;

    static {
        // nativeClassInit is itself native, so both libraries must be loaded before it runs; a
        // missing library throws UnsatisfiedLinkError during class loading.
        System.loadLibrary("gstreamer_android_1_20_0");
        System.loadLibrary("gstreamer_streaming_manager");
        nativeClassInit();
    }

    /**
     * Only the first call creates the instance, but every call replaces the static context and
     * listener and calls GStreamer.init again, so the latest caller receives every native
     * callback.
     */
    public static VideoStreamManager getInstance(final Context context, final UnicornFlowCallbacks callback) {
        if (instance == null) {
            instance = new VideoStreamManager();
        }
        mContext = context;
        playerStatusChangeListener = callback;

        initGStreamer(context);
        return instance;
    }

    // Local playback reads the RTSP stream directly, otherwise the URL is handed to playbin.
    private String getPipelineUrl(boolean isLocalPlayback, String url, String sdp, String localIpWRemote) {
        String newPipelineUrl;

        if (isLocalPlayback) {
            newPipelineUrl = String.format("rtspsrc location=\"%s\" latency=100 ! rtph264depay ! avdec_h264 ! glimagesink", url);
        } else {
            newPipelineUrl = String.format("playbin uri=\"%s\"", url);
        }
        return newPipelineUrl;
    }

    private static void initGStreamer(Context context) {
        try {
            GStreamer.init(context);
        } catch (Exception e) {
            e.getMessage();
            playerStatusChangeListener.onContinue();
        }
    }

    private static native boolean nativeClassInit();

    private native void nativeInit();

    private native void nativeFinalize();

    private native void nativePlay();

    private native void nativePause();

    private native void nativeSeek(int position);

    private native void nativeSurfaceInit(Object surface);

    private native void nativeSurfaceFinalize();

    private native void nativeSetPipeline(String pipe);

    private native void nativeSetPipelineWithPTT(String playbackPipe, String pttPipe);

    private native void nativeEnableSpeaker(boolean enable);

    private native void nativeEnableMicrophone(boolean enable);

    /**
     * With one pipeline only nativeSetPipeline is used; with two or more, the first two go to
     * nativeSetPipelineWithPTT and the rest are ignored; with none, no pipeline is set, but
     * nativePlay still runs.
     */
    private void setPipeLines(String... permutatedPipelineUrl) {
        int length = permutatedPipelineUrl.length;
        if (permutatedPipelineUrl.length == 1) {
            nativeSetPipeline(permutatedPipelineUrl[0]);
        } else if (permutatedPipelineUrl.length > 1) {
            nativeSetPipelineWithPTT(permutatedPipelineUrl[0], permutatedPipelineUrl[1]);
        }
        nativePlay();
    }

    // Called from native code.
    private void setMessage(final String message) {
        String errorSupport = mContext.getString(R.string.error);
        // Only messages containing the app's error string trigger onContinue; every other message
        // is dropped.
        if (message.contains(errorSupport)) {
            playerStatusChangeListener.onContinue();
        }
    }

    // Called from native code.
    private void onMediaSizeChanged(int width, int height) {
        Objects.toString(playerStatusChangeListener);
        playerStatusChangeListener.onSkip();
    }

    // Called from native code.
    private void onGStreamerInitialized() {
    }

    // Called from native code; the first position update marks playback as started.
    private void setCurrentPosition(final int ms, final int max) {
        if (!startedPlayback) {
            startedPlayback = true;
        }
    }

    public void playVideoPipeline(String pipeline, String pttPipeline) {
        if (pttPipeline == null) {
            setPipeLines(pipeline);
        } else {
            setPipeLines(pipeline, pttPipeline);
        }
    }

    public void enableNativeSpeaker(boolean speaker) {
        nativeEnableSpeaker(speaker);
    }

    /**
     * Both arguments are unboxed, so a null throws NullPointerException; a null reqMic fails only
     * after the speaker has already been switched.
     */
    public void startStopPTT(Boolean reqMic, Boolean reqSpeaker) {
        nativeEnableSpeaker(reqSpeaker);
        nativeEnableMicrophone(reqMic);
    }

    public void playVideo(boolean isLocalPlayback, String url, String sdp, String localIpWRemote) {
        setPipeLines(getPipelineUrl(isLocalPlayback, url, sdp, localIpWRemote));
    }

    public void pauseVideo() {
        nativePause();
    }

    /**
     * Releases the native player that nativeInit created, whether or not playback ever reported a
     * position. The flag is static, so the first caller to finalize resets it for everyone.
     */
    public void onDestroy() {
        nativeFinalize();
        startedPlayback = false;
    }

    public void initializeGstreamer() {
        nativeInit();
    }

    public void initSurface(Surface surface) {
        nativeSurfaceInit(surface);
    }

    public void destroyGStreamer() {
        // Releases the surface that initSurface handed over, whether or not playback ever
        // reported a position.
        nativeSurfaceFinalize();
    }

    /**
     * After this, setMessage and onMediaSizeChanged have no context or listener until getInstance
     * is called again.
     */
    public void delinkStatusChangeListener() {
        mContext = null;
        playerStatusChangeListener = null;
    }
}
