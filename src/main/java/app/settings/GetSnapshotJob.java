/*
 * Coroutine body that asks one camera for a snapshot and reports progress on a
 * FirmwareUpdateViewModel's update result. The request has the same operation code, payload and
 * action string as the snapshot step in FieldOfViewFetchConfigJob, but it targets the camera id
 * given to the constructor rather than the cached configuration. The body does not suspend.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.camera2.CamerasManager;
import com.caldeto.tc2.core.data.model.Result;
import settings.payload.ValueRequest;
import app.request6.OperationRequest;

/**
 * Posts Loading, sends the snapshot request for cameraId, then posts Success(true), or the
 * returned result when the capture does not succeed.
 */
@DebugMetadata(
        c = "com.caldeto.tc2.video.unicorn.viewmodel.CameraPreviewViewModel$getSnapshot$1",
        f = "CameraPreviewViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GetSnapshotJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Sent as the request's target string through String.valueOf, so 42 becomes "42".
    public final long cameraId;
    public final FirmwareUpdateViewModel viewModel;

    public GetSnapshotJob(FirmwareUpdateViewModel viewModel, long cameraId, Continuation<? super GetSnapshotJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.cameraId = cameraId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create() rebuilds the job with the same view model and camera id.
        return (Continuation<Unit>) (Continuation) new GetSnapshotJob(this.viewModel, this.cameraId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetSnapshotJob) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        FirmwareUpdateViewModel viewModel = this.viewModel;
        // Loading is posted before the blocking request is sent, so it is always the first value
        // posted in a run.
        viewModel.getUpdateResult().postValue(Result.Loading.INSTANCE);
        ValueRequest valueRequest = new ValueRequest("snapshot");
        OperationRequest operationRequest = new OperationRequest(1057, valueRequest, "home.do.clipcapture", String.valueOf(this.cameraId));
        // Kept as Object; the failure path casts it back to Result before posting it.
        Object captureResult = CamerasManager.INSTANCE.controlUnicornCamera(operationRequest);
        boolean captured = captureResult instanceof Result.Success;
        // Success is posted only when the capture request succeeded; otherwise its result is posted.
        if (captured) {
            viewModel.getUpdateResult().postValue(new Result.Success<>(Boolean.TRUE));
        } else {
            viewModel.getUpdateResult().postValue((Result) captureResult);
        }
        return Unit.INSTANCE;
    }
}
