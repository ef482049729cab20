package app.settings;

import app.camera2.CamerasManager;
import com.caldeto.tc2.core.data.model.Result;
import settings.payload.ValueRequest;
import app.request6.OperationRequest;

/**
 * Posts Loading, sends the snapshot request for cameraId, then posts Success(true). No error
 * result is ever posted.
 */
@ds.e_2(
        c = "com.caldeto.tc2.video.unicorn.viewmodel.CameraPreviewViewModel$getSnapshot$1",
        f = "CameraPreviewViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GetSnapshotJob extends ds.i_2 implements is.p_2 {
    public final long cameraId;
    public final FirmwareUpdateViewModel viewModel;

    public GetSnapshotJob(FirmwareUpdateViewModel viewModel, long cameraId, bs.d_2<? super GetSnapshotJob> continuation) {
        super(2, (bs.d_2) continuation);
        this.viewModel = viewModel;
        this.cameraId = cameraId;
    }

    @Override
    public final bs.d_2<xr.o_2> create(Object value, bs.d_2<?> continuation) {
        return (bs.d_2<xr.o_2>) (bs.d_2) new GetSnapshotJob(this.viewModel, this.cameraId, (bs.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetSnapshotJob) (Object) this.create(scope, (bs.d_2) continuation)).invokeSuspend(xr.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        cs.a_2 suspended = cs.a_2.COROUTINE_SUSPENDED;
        ym.b_2.K1(outcome);
        FirmwareUpdateViewModel viewModel = this.viewModel;
        viewModel.updateResult.l(Result.Loading.INSTANCE);
        ValueRequest valueRequest = new ValueRequest("snapshot");
        // Same operation code, value and action as the field-of-view snapshot; here cameraId fills
        // the last argument.
        OperationRequest operationRequest = new OperationRequest(1057, valueRequest, "home.do.clipcapture", String.valueOf(this.cameraId));
        boolean captured = CamerasManager.controlUnicornCamera(operationRequest) instanceof Result.Success;
        // Success is posted whatever the capture request returned.
        viewModel.updateResult.l(new Result.Success<>(Boolean.TRUE));
        return xr.o_2.a;
    }
}
