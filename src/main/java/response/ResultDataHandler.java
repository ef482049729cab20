/*
 * Reports the outcome of a retried session request to the RequestCallback. A non-null BaseResponse
 * becomes onSuccess with a ResponseCodeModel built from 2, while a null one becomes a failure.
 * Failures carry the request's API key.
 */
package response;

import app.request5.SessionRequest;
import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.response.ResponseCodeModel;

import apierror.ApiFailedException;
import apierror.ParseDataException;

public final class ResultDataHandler extends RetryCallback {

    public final RequestCallback callback;
    public final SessionRequest request;

    public ResultDataHandler(int retryCount, int[] errorCode, RequestCallback callback, SessionRequest request) {
        super(retryCount, errorCode);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        int key = request.getApiKey();
        Exception exception = new Exception(message);
        callback.onFailure(key, exception);
    }

    @Override
    public final void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;

        try {
            RequestCallback callback = this.callback;
            // The model is the same for every non-null response; nothing from the response goes
            // into it.
            ResponseCodeModel model = new ResponseCodeModel(2);
            if (baseResponse == null) {
                // The ParseDataException is caught below, so a null response reaches onFailure
                // through onMessage with the text "Data Parse Exception" rather than onSuccess.
                throw new ParseDataException();
            } else {
                baseResponse.getResultData();
                callback.onSuccess(model);
            }
        } catch (ParseDataException e) {
            e.printStackTrace();
            this.onMessage("Data Parse Exception");
        }
    }

    @Override
    public final void onFailure(ApiFailedException exception) {
        int key = request.getApiKey();
        callback.onError(key, exception);
    }

}
