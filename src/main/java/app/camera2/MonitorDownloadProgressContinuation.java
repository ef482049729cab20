/*
 * Continuation object for CamerasManager.waitForDownload. Its fields let that method keep a
 * download id, a destination, a three-argument progress callback, a DownloadManager and two
 * progress counters across suspensions. When resumed, it stores the result, sets the sign bit of
 * label and calls waitForDownload with nulls, zero and itself.
 */
package app.camera2;

import android.app.DownloadManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.caldeto.tc2.home.card.camera.data.CamerasManager", f = "CamerasManager.kt", l = 1071, m = "monitorSystemDownloadProgress")
public final class MonitorDownloadProgressContinuation extends ContinuationImpl {
    public long downloadId;

    public String destination;

    public kotlin.jvm.functions.Function3 progressCallback;

    public DownloadManager downloadManager;

    public int progress;

    public int lastProgress;

    public Object result;

    public int label;

    public final CamerasManager manager;

    public MonitorDownloadProgressContinuation(CamerasManager camerasManager, Continuation<? super MonitorDownloadProgressContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = camerasManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.waitForDownload(null, 0L, null, null, this);
    }
}
