/*
 * Stand-in for the partner camera SDK's com.edimax.honlivesdk.LiveManager (no registry serves the
 * SDK). It reaches no partner cloud and no camera: every job that the app starts (connect,
 * snapshot, live stream, talk) is answered on the listener with HON_ERR_UNREACHABLE, so the app's
 * screens take their "camera not reachable" paths. Stops and disconnects only forget the session.
 */
package com.edimax.honlivesdk;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

public class LiveManager {

    /** Receives the result of each job: device id, job code, custom id, data, length, error code. */
    public interface LiveCallbackListener {
        void onLiveJobCallback(String devId, int job, int customId, byte[] data, int length, int errcode);

        void onLiveViewClick();
    }

    public final int HON_JOB_CONNECT = 1;
    public final int HON_JOB_GET_SNAPSHOT = 100;
    public final int HON_JOB_LIVE_STREAM = 101;
    public final int HON_JOB_TALK = 102;

    public final int HON_ERR_SUCCESS = 0;
    public final int HON_ERR_UNREACHABLE = -1;
    public final int HON_ERR_TUNNEL_OPENED = -21;

    private static LiveManager instance;

    private LiveCallbackListener listener;
    private final Set<String> sessions = new HashSet<>();

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    public void setLiveCallbackListener(LiveCallbackListener listener) {
        this.listener = listener;
    }

    public void connect(String json) {
        answer(JsonUtils.field(json, "devid"), HON_JOB_CONNECT);
    }

    public void getSnapshot(String json) {
        answer(JsonUtils.field(json, "devid"), HON_JOB_GET_SNAPSHOT);
    }

    public void startLiveStreaming(String json, Object renderTarget) {
        answer(JsonUtils.field(json, "devid"), HON_JOB_LIVE_STREAM);
    }

    public void startTalk(String json) {
        answer(JsonUtils.field(json, "devid"), HON_JOB_TALK);
    }

    public void stopTalk(String json) {
    }

    public void stopLiveStreaming(String json) {
        sessions.remove(JsonUtils.field(json, "devid"));
    }

    public void disconnect(String json) {
        sessions.remove(JsonUtils.field(json, "devid"));
    }

    /** The last decoded frame: none, as no stream is ever played. */
    public Bitmap getScreenShot() {
        return null;
    }

    private void answer(String devId, int job) {
        if (listener != null) {
            listener.onLiveJobCallback(devId, job, 0, null, 0, HON_ERR_UNREACHABLE);
        }
    }
}
