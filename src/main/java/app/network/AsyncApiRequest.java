package app.network;

import app.callbacks.DispatchCallback;
import app.io.IoScheduler;
import app.ui.MainScheduler;
import apierror.ApiFailedException;
import apierror.ParseDataException;
import rx.c_2;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.login.view.BackgroundTask;

public abstract class AsyncApiRequest {

    public ParseDataException error;
    public BaseResponseModel result;

    public abstract BaseResponseModel execute() throws ApiFailedException, ParseDataException, InterruptedException;

    public abstract void onError(ParseDataException error);

    public abstract void onSuccess(BaseResponseModel response);

    /**
     * Subscribes on IoScheduler and observes on MainScheduler. This request is passed to both
     * BackgroundTask and DispatchCallback.
     */
    public final void subscribe() {
        c_2.d(new BackgroundTask(1, this))
                .h(IoScheduler.get())
                .e(MainScheduler.get())
                .g(new DispatchCallback(10, this));
    }


}
