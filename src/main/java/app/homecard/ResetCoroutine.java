/*
 * A Kotlin suspend lambda that clears the home-card list by posting null to the LiveData of
 * HomeCardDataManager. getHomeCards sends a PingRequest whenever the current value is null, so
 * running this while the list is already null also starts a fetch. Once the null has been
 * delivered, the next getHomeCards call starts a fetch as well.
 */
package app.homecard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.caldeto.tc2.home.data.HomeCardDataManager$reset$1", f = "HomeCardDataManager.kt", l = {}, m = "invokeSuspend")
public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ResetCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each call builds a fresh instance, so every invocation runs on its own state.
        return new ResetCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before the list is touched.
        ResultKt.throwOnFailure(result);
        // postValue delivers later on the main thread, so getValue may still return the old list
        // right after this line.
        HomeCardDataManager.instance.getHomeCards().postValue(null);
        return Unit.INSTANCE;
    }
}
