/*
 * Continuation object through which CamerasManager.postFirmwareUpdate suspends and resumes. When
 * resumed, it stores the incoming result, sets the sign bit of label and calls postFirmwareUpdate
 * again, passing itself so that method receives the saved result and label.
 */
package app.camera2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.caldeto.tc2.home.card.camera.data.CamerasManager", f = "CamerasManager.kt", l = 2236, m = "makeFirmwareUpdateApicall1")
public final class MakeFirmwareUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CamerasManager manager;

    public MakeFirmwareUpdateContinuation(CamerasManager camerasManager, Continuation<? super MakeFirmwareUpdateContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = camerasManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.postFirmwareUpdate(this);
    }
}
