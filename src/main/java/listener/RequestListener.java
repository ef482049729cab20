package listener;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import errors.ResponseErrorException;

/**
 * Receives the outcome of one request: a response, a failure to reach the server, or an error
 * answer from it. The int is the request's API key.
 */
public interface RequestListener {
    void onSuccess(BaseResponseModel responseModel);

    void onException(int apiKey, Exception ex);

    void onError(int apiKey, ResponseErrorException ex);
}
