/*
 * Runs as a coroutine body that sends one control request to CamerasManager and finishes with
 * Unit. It holds the request and a FirmwareUpdateViewModel, and create() copies both into a fresh
 * instance for each start, as the coroutine runtime expects. The result of the request is only
 * turned into a string, so nothing is posted back to the view model; its TAG field is the only
 * part read.
 */
package app.settings;

import app.camera2.CamerasManager;
import app.request6.OperationRequest;
import com.caldeto.tc2.core.data.model.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.caldeto.tc2.video.unicorn.viewmodel.CameraPreviewViewModel$rotateImage$1", f = "CameraPreviewViewModel.kt", l = {}, m = "invokeSuspend")
public final class RotateImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OperationRequest $request;
    public final FirmwareUpdateViewModel this$0;

    public RotateImageCoroutine(OperationRequest operationRequest, FirmwareUpdateViewModel cameraPreviewViewModel, Continuation<? super RotateImageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$request = operationRequest;
        this.this$0 = cameraPreviewViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RotateImageCoroutine(this.$request, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a new instance bound to the given completion and runs it at once, with Unit as
        // the resume value.
        return ((RotateImageCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any request is sent.
        ResultKt.throwOnFailure(result);
        // Called directly without suspending, so it occupies whichever thread the launching
        // dispatcher provides until it returns.
        Result controlUnicornCamera = CamerasManager.INSTANCE.controlUnicornCamera(this.$request);
        String tag = this.this$0.TAG;
        controlUnicornCamera.toString();
        return Unit.INSTANCE;
    }
}
