/*
 * Coroutine body, run through Kotlin's suspend-lambda machinery, that hides the progress bar of a
 * ClipsCalendarLiveStreamFragment: invoke builds a fresh instance through create, then runs
 * invokeSuspend once with Unit.
 */
package app.unicorn.ui;

import android.view.View;

import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.caldeto.tc2.video.unicorn.view.FenixWatchLiveStreamFragment$hideStreamProgress$1", f = "FenixWatchLiveStreamFragment.kt", l = {}, m = "invokeSuspend")
public final class HideStreamProgressAction extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final ClipsCalendarLiveStreamFragment fragment;

    public HideStreamProgressAction(final ClipsCalendarLiveStreamFragment clipsCalendarLiveStreamFragment, final Continuation<? super HideStreamProgressAction> continuation) {
        // Arity 2 matches Function2, and the continuation receives the lambda's completion.
        super(2, (Continuation) continuation);
        this.fragment = clipsCalendarLiveStreamFragment;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        // Each call gets its own instance bound to the same fragment, so a single object is never
        // resumed twice.
        return (Continuation<Unit>) (Continuation) new HideStreamProgressAction(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((HideStreamProgressAction) (Object) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        final View progressView = this.fragment.getProgressBar();
        // When the fragment has no progress bar, nothing is hidden.
        if (progressView != null) {
            // The value 8 is View.GONE, so the bar also stops taking up layout space.
            progressView.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
