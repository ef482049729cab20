/*
 * Carries out the quality save started by Gen5ImageQualityViewModel.save. It sends the
 * configuration request; on success it stores the chosen resolution on the camera, and in either
 * case it logs the outcome with the camera's bitrate and posts the raw result back to the view
 * model. It holds the request, the view model and the resolution payload, and create() copies all
 * three into a new instance for each start. The body never suspends, so it finishes in one
 * invokeSuspend call on the IO dispatcher that save() launches it on.
 */
package app.settings;

import app.camera.state.CameraInfo;
import app.camera2.CamerasManager;
import app.request6.OperationRequest;
import app.video.KibanaLogManager;
import com.caldeto.tc2.core.data.model.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import settings.payload.ResolutionSettings;

@DebugMetadata(c = "com.caldeto.tc2.video.unicorn.viewmodel.Gen5ImageQualityViewModel$saveSettings$1", f = "Gen5ImageQualityViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveQualitySettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OperationRequest $setConfigRequest;
    public final Gen5ImageQualityViewModel this$0;
    public final ResolutionSettings $resolutionStatus;

    public SaveQualitySettingsCoroutine(OperationRequest operationRequest, Gen5ImageQualityViewModel gen5ImageQualityViewModel, ResolutionSettings resolutionSettings, Continuation<? super SaveQualitySettingsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$setConfigRequest = operationRequest;
        this.this$0 = gen5ImageQualityViewModel;
        this.$resolutionStatus = resolutionSettings;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveQualitySettingsCoroutine(this.$setConfigRequest, this.this$0, this.$resolutionStatus, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveQualitySettingsCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Called directly without suspending, so it holds the IO thread until the device answers.
        Result deviceConfiguration = CamerasManager.INSTANCE.setDeviceConfiguration(this.$setConfigRequest);
        String bitrateText = "";
        Gen5ImageQualityViewModel gen5ImageQualityViewModel = this.this$0;
        if (deviceConfiguration instanceof Result.Success) {
            CameraInfo camera = gen5ImageQualityViewModel.camera;
            if (camera != null) {
                String resolution = this.$resolutionStatus.getResolution();
                // The stored resolution changes only after the device accepts it, so
                // resolveQualityResource then reports the new value and the next rebuild posts
                // false. A null resolution is stored as 480p.
                camera.setStreamUrl(resolution == null ? "480p" : resolution);
            }
            // The camera is read again after the update; the bitrate text stays empty when there
            // is no camera.
            CameraInfo updatedCamera = gen5ImageQualityViewModel.camera;
            if (updatedCamera != null) {
                bitrateText = String.valueOf(updatedCamera.getBitrate());
            }
            KibanaLogManager.INSTANCE.logSuccess("INDOOR_CHIME_SETTINGS", bitrateText, "", "", 3);
        } else if (deviceConfiguration instanceof Result.Error) {
            CameraInfo camera = gen5ImageQualityViewModel.camera;
            String bitrate;
            if (camera != null) {
                bitrate = String.valueOf(camera.getBitrate());
            } else {
                bitrate = "";
            }
            KibanaLogManager.INSTANCE.logEventWithDefaults("INDOOR_CHIME_SETTINGS", bitrate, "FAILED_NETWORK_ERROR");
        }
        // Every outcome is posted, so observers see it replace the Loading posted by save().
        // postValue is needed because this runs on an IO thread.
        gen5ImageQualityViewModel.result.postValue(deviceConfiguration);
        return Unit.INSTANCE;
    }
}
