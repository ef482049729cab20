/*
 * A suspend lambda that delivers a CameraInfo to a CameraSettingsListener from inside a coroutine
 * scope. The constructor captures the listener, a boolean and the settings. create copies these
 * into a new instance bound to the given continuation, and invoke builds that instance and runs
 * its body at once. The body never suspends; it calls onCameraSettings once.
 */
package app.camera2;

import app.camera.state.CameraInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.caldeto.tc2.home.card.camera.data.CamerasManager$configurationMainScope$1", f = "CamerasManager.kt", l = {}, m = "invokeSuspend")
public final class ConfigurationScopeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CamerasManager.CameraSettingsListener callback;
    public final boolean enabled;
    public final CameraInfo config;

    public ConfigurationScopeCoroutine(CamerasManager.CameraSettingsListener iCameraSettingsListener, boolean enabled, CameraInfo cameraInfo, Continuation<? super ConfigurationScopeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.callback = iCameraSettingsListener;
        this.enabled = enabled;
        this.config = cameraInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        //noinspection unchecked
        return (Continuation<Unit>) (Continuation) new ConfigurationScopeCoroutine(this.callback, this.enabled, this.config, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConfigurationScopeCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so in that case the listener is
        // not called.
        ResultKt.throwOnFailure(result);
        CameraInfo cameraInfo = this.config;
        this.callback.onCameraSettings(cameraInfo);
        return Unit.INSTANCE;
    }
}
