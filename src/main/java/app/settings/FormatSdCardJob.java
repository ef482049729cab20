package app.settings;

import app.camera2.CamerasManager;
import com.caldeto.tc2.core.data.model.Result;
import app.camera.model.StorageDevice;
import app.request6.OperationRequest;

/**
 * Sends the format request, then posts StorageDevice(0) on success, or null on error or any other
 * result.
 */
@ds.e_2(c = "com.caldeto.tc2.video.unicorn.viewmodel.VideoViewModel$formatSDCardsettings$1", f = "VideoViewModel.kt", l = {}, m = "invokeSuspend")
public final class FormatSdCardJob extends ds.i_2 implements is.p_2 {
    public final OperationRequest request;
    public final VideoViewModel viewModel;

    public FormatSdCardJob(OperationRequest request, VideoViewModel viewModel, bs.d_2<? super FormatSdCardJob> continuation) {
        super(2, (bs.d_2) continuation);
        this.request = request;
        this.viewModel = viewModel;
    }

    @Override
    public final bs.d_2<xr.o_2> create(Object value, bs.d_2<?> continuation) {
        return (bs.d_2<xr.o_2>) (bs.d_2) new FormatSdCardJob(this.request, this.viewModel, (bs.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FormatSdCardJob) (Object) this.create(scope, (bs.d_2) continuation)).invokeSuspend(xr.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        cs.a_2 suspended = cs.a_2.COROUTINE_SUSPENDED;
        ym.b_2.K1(outcome);
        Result formatResult = CamerasManager.setDeviceConfiguration(this.request);
        if (formatResult instanceof Result.Success) {
            int defaultValue = VideoViewModel.DEFAULT_VALUE;
            this.viewModel.result.l(new Result.Success<>(new StorageDevice(0)));
        } else if (formatResult instanceof Result.Error) {
            int defaultValue = VideoViewModel.DEFAULT_VALUE;
            // Both Error and any other result post null rather than an error result, so observers
            // must handle null.
            this.viewModel.result.l(null);
        } else {
            int defaultValue = VideoViewModel.DEFAULT_VALUE;
            formatResult.toString();
            this.viewModel.result.l(null);
        }

        return xr.o_2.a;
    }
}
