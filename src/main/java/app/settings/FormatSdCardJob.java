/*
 * Coroutine body that sends a prepared OperationRequest through
 * CamerasManager.setDeviceConfiguration and reports the outcome on VideoViewModel.result. A
 * Success is reported as a Success wrapping a new, empty StorageDevice rather than the returned
 * data, and any other outcome posts null. The body does not suspend.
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
import app.camera.model.StorageDevice;
import app.request6.OperationRequest;

@DebugMetadata(c = "com.caldeto.tc2.video.unicorn.viewmodel.VideoViewModel$formatSDCardsettings$1", f = "VideoViewModel.kt", l = {}, m = "invokeSuspend")
public final class FormatSdCardJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Built by the caller and passed to the manager as it is.
    public final OperationRequest request;
    public final VideoViewModel viewModel;

    public FormatSdCardJob(OperationRequest request, VideoViewModel viewModel, Continuation<? super FormatSdCardJob> continuation) {
        super(2, (Continuation) continuation);
        this.request = request;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create() copies both the request and the view model into a fresh instance.
        return (Continuation<Unit>) (Continuation) new FormatSdCardJob(this.request, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FormatSdCardJob) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        // A blocking call whose Result type alone decides what is posted.
        Result formatResult = CamerasManager.INSTANCE.setDeviceConfiguration(this.request);
        if (formatResult instanceof Result.Success) {
            this.viewModel.result.postValue(new Result.Success<>(new StorageDevice()));
        } else if (formatResult instanceof Result.Error) {
            // Observers see null both for an Error and for any other Result type, so the two
            // cannot be told apart.
            this.viewModel.result.postValue(null);
        } else {
            formatResult.toString();
            this.viewModel.result.postValue(null);
        }

        return Unit.INSTANCE;
    }
}
