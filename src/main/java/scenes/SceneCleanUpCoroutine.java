/*
 * Coroutine body that detaches the scene detail view model's observer from its scene list result,
 * in the Kotlin suspend-lambda layout: invoke builds a fresh instance with create and runs
 * invokeSuspend on it.
 */
package scenes;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

@DebugMetadata(c = "com.caldeto.tc2.scenes.viewmodel.SceneViewModel$cleanUpViewModel$1", f = "SceneViewModel.kt", l = {}, m = "invokeSuspend")
public final class SceneCleanUpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SceneDetailViewModel viewModel;

    public SceneCleanUpCoroutine(SceneDetailViewModel sceneDetailViewModel, Continuation<? super SceneCleanUpCoroutine> continuation) {
        // Arity 2 matches Function2, which takes the scope and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = sceneDetailViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch needs its own instance holding the completion continuation; the view model
        // reference is shared, not copied.
        return (Continuation<Unit>) (Continuation) new SceneCleanUpCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SceneCleanUpCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Always returns Unit.INSTANCE directly, never the suspended marker, so callers resume at once.
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed value is a failed Result, before any cleanup runs.
        kotlin.ResultKt.throwOnFailure(result);
        // Stop observing the scene list once the view model is cleaned up
        this.viewModel.getSceneListResult().removeObserver(this.viewModel.getSceneListObserver());
        return Unit.INSTANCE;
    }
}
