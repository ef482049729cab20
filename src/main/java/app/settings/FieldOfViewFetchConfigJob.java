/*
 * Coroutine body that fetches the device configuration for the cached
 * CamerasManager.lastConfiguration and checks it against the field-of-view value held by a
 * FieldOfViewViewModel. It asks the manager for a fresh configuration for that device and compares
 * the returned video fov with the view model's value, ignoring case. On a match it stores the new
 * configuration in the shared cache, rescales its zones, requests a snapshot, posts that outcome
 * to viewModel.result and logs success. On a mismatch or a failed fetch it logs a network failure
 * and posts an error. No call in the body suspends.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import app.camera2.CamerasManager;
import com.caldeto.tc2.core.data.model.Result;
import format.StringUtils;
import app.video.KibanaLogManager;
import app.camera.model.CameraDevice;
import app.camera.model.CameraGeometry;
import settings.payload.ValueRequest;
import app.request6.DeviceIdRequest2;
import app.request6.OperationRequest;
import app.unicorn.util.CameraUtils;

@DebugMetadata(
        c = "com.caldeto.tc2.video.unicorn.viewmodel.FieldOfViewViewModel$fetchConfiguration$1",
        f = "FieldOfViewViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FieldOfViewFetchConfigJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // The view model whose fov value is compared and whose result LiveData receives every outcome.
    public final FieldOfViewViewModel viewModel;

    public FieldOfViewFetchConfigJob(FieldOfViewViewModel viewModel, Continuation<? super FieldOfViewFetchConfigJob> continuation) {
        // Arity 2 matches Function2: the coroutine is invoked with a scope and a continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create() makes a fresh instance bound to the same view model; the value argument is
        // not kept.
        return (Continuation<Unit>) (Continuation) new FieldOfViewFetchConfigJob(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new instance and runs its body at once, with Unit as the resume value.
        return ((FieldOfViewFetchConfigJob) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(outcome);
        CameraDevice lastConfiguration = CamerasManager.lastConfiguration;
        DeviceIdRequest2 deviceRequest;
        // With no cached configuration there is no device to ask, so nothing is requested, posted
        // or logged.
        if (lastConfiguration != null) {
            long lastSeenTime = lastConfiguration.getLastSeenTime();
            // The request is keyed by the cached configuration's getLastSeenTime() value, with 1
            // as the second argument.
            deviceRequest = new DeviceIdRequest2(lastSeenTime, 1);
        } else {
            deviceRequest = null;
        }

        if (deviceRequest != null) {
            // A blocking call on the manager singleton; its Result decides which branch below
            // runs.
            Result configurationResult = CamerasManager.INSTANCE.getDeviceConfiguration2(deviceRequest);
            String deviceId = "";
            FieldOfViewViewModel viewModel = this.viewModel;
            // Only Success is examined further; every other Result takes the failure branch at the
            // end.
            if (configurationResult instanceof Result.Success) {
                Result.Success success = (Result.Success) configurationResult;
                CameraDevice data = (CameraDevice) success.getData();
                CameraGeometry video;
                String fov;
                // fov stays null when the data or its video block is missing. A null fov then
                // matches only if getFovValue() is also null.
                if (data != null && (video = data.getVideo()) != null) {
                    fov = video.getFov();
                } else {
                    fov = null;
                }
                // A case-insensitive comparison, so for example "Wide" matches "wide".
                if (StringsKt.equals(fov, viewModel.getFovValue(), true)) {
                    CameraDevice updatedConfiguration = (CameraDevice) success.getData();
                    // The fetched configuration replaces the shared cache before anything else
                    // reads it, so the snapshot and log steps below use the new device.
                    CamerasManager.lastConfiguration = updatedConfiguration;
                    if (updatedConfiguration != null) {
                        CameraDevice currentConfiguration = CamerasManager.lastConfiguration;
                        // lastConfiguration was just set to updatedConfiguration, so the zones
                        // scaled here are that object's own zones, written back onto it.
                        updatedConfiguration.setZones(CameraUtils.CameraHelper.scaleZoneList(currentConfiguration != null ? currentConfiguration.getZones() : null));
                    }

                    // Read back from the shared cache, which now holds the fetched configuration.
                    CameraDevice snapshotConfiguration = CamerasManager.lastConfiguration;
                    if (snapshotConfiguration != null) {
                        long lastSeenTime = snapshotConfiguration.getLastSeenTime();
                        ValueRequest valueRequest = new ValueRequest("snapshot");
                        // Operation code 1057, the "snapshot" payload and "home.do.clipcapture"
                        // are the same as in GetSnapshotJob; the target is the cached device's
                        // getLastSeenTime() value as a string.
                        Result snapshotResult = CamerasManager.INSTANCE.controlUnicornCamera(new OperationRequest(1057, valueRequest, "home.do.clipcapture", String.valueOf(lastSeenTime)));
                        // A successful snapshot Result is posted as it is; any other result is
                        // replaced by a generic error.
                        if (snapshotResult instanceof Result.Success) {
                            viewModel.result.postValue(snapshotResult);
                        } else {
                            viewModel.result.postValue(new Result.Error(new Exception()));
                        }
                    }

                    CameraDevice loggedConfiguration = CamerasManager.lastConfiguration;
                    if (loggedConfiguration != null) {
                        // deviceId stays empty when there is no cached configuration or formatting
                        // returns null.
                        String formattedId = StringUtils.format(loggedConfiguration.getLastSeenTime());
                        if (formattedId != null) {
                            deviceId = formattedId;
                        }
                    }

                    // Success is logged even when the snapshot failed, because this step runs
                    // after the snapshot branch whatever its outcome.
                    KibanaLogManager.INSTANCE.logSuccess("FIELD_OF_VIEW_SETTINGS", deviceId, "", "", 3);
                } else {
                    // A configuration whose fov differs from the view model's value counts as a
                    // failure and is logged with the same network-error tag as a failed fetch.
                    CameraDevice failedConfiguration = CamerasManager.lastConfiguration;
                    String failedDeviceId;
                    if (failedConfiguration == null || (failedDeviceId = StringUtils.format(failedConfiguration.getLastSeenTime())) == null) {
                        failedDeviceId = "";
                    }

                    KibanaLogManager.INSTANCE.logEventWithDefaults("FIELD_OF_VIEW_SETTINGS", failedDeviceId, "FAILED_NETWORK_ERROR");
                    viewModel.result.postValue(new Result.Error(new Exception()));
                }
            } else {
                // A non-Success fetch logs the failure with the cached device's formatted id, or
                // an empty id, and then posts an error.
                CameraDevice failedConfiguration = CamerasManager.lastConfiguration;
                String failedDeviceId;
                if (failedConfiguration == null || (failedDeviceId = StringUtils.format(failedConfiguration.getLastSeenTime())) == null) {
                    failedDeviceId = "";
                }

                KibanaLogManager.INSTANCE.logEventWithDefaults("FIELD_OF_VIEW_SETTINGS", failedDeviceId, "FAILED_NETWORK_ERROR");
                viewModel.result.postValue(new Result.Error(new Exception()));
            }
        } else {
        }

        // Unit is returned on every path, including when nothing was requested.
        return Unit.INSTANCE;
    }
}
