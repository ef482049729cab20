/*
 * A suspend lambda that fetches service plans for one location and hands them to
 * CamerasManager.setLocations. It builds a one-item request list from the location id and calls
 * the account service's getServiceLevelInfoRequest synchronously. It stores the body only when the
 * response is successful and the body is non-null. create and invoke rebuild the lambda for a
 * given continuation and run its body directly; the body never suspends.
 */
package app.camera2;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.network.camera.ICameraManager;

import java.util.ArrayList;

import app.request6.EntityRequest;

import app.network.RetrofitClients;

import retrofit2.Response;

import app.camera.model.ServicePlan;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.caldeto.tc2.home.card.camera.data.CamerasManager$getServiceLevelInfoRequest$1", f = "CamerasManager.kt", l = {}, m = "invokeSuspend")
public final class ServiceLevelInfoRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Location location;

    public final CamerasManager.BoolResultListener callback;

    public ServiceLevelInfoRequestCoroutine(Location location, CamerasManager.BoolResultListener listener, Continuation<? super ServiceLevelInfoRequestCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.location = location;
        this.callback = listener;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        //noinspection unchecked
        return (Continuation<Unit>) (Continuation) new ServiceLevelInfoRequestCoroutine(this.location, this.callback, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ServiceLevelInfoRequestCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Any exception from building or running the request is caught and only its message is
        // read. Control then reaches the listener below.
        try {
            ArrayList<EntityRequest> arrayList = new ArrayList<>();
            arrayList.add(new EntityRequest(this.location.getLocationID(), 1));
            ICameraManager cameraService = (ICameraManager) RetrofitClients.createAccountService(ICameraManager.class);
            // execute() blocks the current thread until the HTTP call completes or fails. An error
            // status does not throw; it is seen through isSuccessful.
            Response<ArrayList<ServicePlan>> response = cameraService.getServiceLevelInfoRequest(arrayList).execute();
            if (response.isSuccessful()) {
                ArrayList body = response.body();
                if (body != null) {
                    CamerasManager.instance.getClass();
                    CamerasManager.instance.setLocations(body);
                }
            }
        } catch (Exception e) {
            CamerasManager camerasManager = CamerasManager.instance;
            e.getMessage();
        }
        // Once the request has been attempted, the listener receives true whether the call
        // succeeded, returned an error status or threw. The value therefore signals completion,
        // not success.
        CamerasManager.BoolResultListener listener = this.callback;
        if (listener != null) {
            listener.onResult(true);
        }
        return Unit.INSTANCE;
    }
}
