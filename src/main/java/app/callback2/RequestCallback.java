package app.callback2;

import apierror.ApiFailedException;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * This is a listener for callbacks from api requests
 */
public interface RequestCallback {

    void onSuccess(BaseResponseModel baseResponseModel);

    /**
     * Plain failures; onError carries the ApiFailedException from the API instead.
     */
    void onFailure(int requestId, Exception exceptionObject);

    void onError(int requestId, ApiFailedException exception);
}
