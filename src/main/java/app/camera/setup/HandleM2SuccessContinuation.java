/*
 * Continuation for the suspend function BleWifiSetupHandler.handleM2MessageNotificationSetSuccess,
 * in the Kotlin coroutine state-machine pattern. It keeps the resumed value and the state label
 * between suspensions, and on resumption it re-enters that function with itself.
 */
package app.camera.setup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: DiyUnicornNetworkLogic.kt */
@DebugMetadata(c = "com.caldeto.tc2.video.unicorn.presenter.DiyUnicornNetworkLogic", f = "DiyUnicornNetworkLogic.kt", l = {793}, m = "handleM2MessageNotificationSetSuccess")
public final class HandleM2SuccessContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final BleWifiSetupHandler presenter;
    public BleWifiSetupHandler network;

    public HandleM2SuccessContinuation(BleWifiSetupHandler presenter, Continuation<? super HandleM2SuccessContinuation> completion) {
        super((Continuation) completion);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit lets the re-entered function recognise this continuation as its own
        // resumed state.
        this.label |= Integer.MIN_VALUE;
        return BleWifiSetupHandler.handleM2MessageNotificationSetSuccess(this.presenter, 0, this);
    }
}
