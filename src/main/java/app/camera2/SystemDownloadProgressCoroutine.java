/*
 * Wraps a single progress report as a Kotlin suspend lambda taking two arguments. When started, it
 * passes the captured percentage, downloaded size and total size to the callback once, then
 * completes with Unit without ever suspending.
 */
package app.camera2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "com.caldeto.tc2.home.card.camera.data.CamerasManager$monitorSystemDownloadProgress$2", f = "CamerasManager.kt", l = {}, m = "invokeSuspend")
public final class SystemDownloadProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int progress;
    public final long downloadedSize;
    public final long totalSize;

    public final Function3<Integer, Long, Long, Unit> progressCallback;

    public SystemDownloadProgressCoroutine(Function3<? super Integer, ? super Long, ? super Long, Unit> function3, int progress, long downloadedSize, long totalSize, Continuation<? super SystemDownloadProgressCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.progressCallback = (Function3<Integer, Long, Long, Unit>) function3;
        this.progress = progress;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create copies the captured callback and the three values into a fresh instance bound to
        // the new continuation, so each launch runs with its own copy.
        return (Continuation<Unit>) (Continuation) new SystemDownloadProgressCoroutine(this.progressCallback, this.progress, this.downloadedSize, this.totalSize, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds the coroutine for the given scope and runs its body at once on the calling
        // thread, returning Unit.
        return ((SystemDownloadProgressCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception when the resumed result is a failure, so the
        // callback is not reached in that case.
        ResultKt.throwOnFailure(result);
        this.progressCallback.invoke(new Integer(this.progress), new Long(this.downloadedSize), new Long(this.totalSize));
        return Unit.INSTANCE;
    }
}
