package app.network;

import android.os.Handler;
import android.os.Looper;

import apierror.ApiFailedException;
import apierror.ParseDataException;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public abstract class AsyncApiRequest {

    public ParseDataException error;
    public BaseResponseModel result;

    public abstract BaseResponseModel execute() throws ApiFailedException, ParseDataException, InterruptedException;

    public abstract void onError(ParseDataException error);

    public abstract void onSuccess(BaseResponseModel response);

    /**
     * Runs execute on the I/O scheduler and reports on the main thread: any failure is stored as
     * a ParseDataException (the original exception is dropped) and goes to onError, otherwise
     * the result goes to onSuccess.
     */
    public final void subscribe() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Single.fromCallable(() -> {
                    try {
                        result = execute();
                    } catch (Exception e) {
                        error = new ParseDataException();
                    }
                    return Boolean.FALSE;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(done -> {
                    if (error != null) {
                        onError(error);
                    } else {
                        onSuccess(result);
                    }
                });
    }


}
