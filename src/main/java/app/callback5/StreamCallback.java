package app.callback5;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Lifecycle hooks for one stream request. Only onSuccess receives data.
 */
public interface StreamCallback {

    void onStart();

    /**
     * @param response
     * @Description Will be Called if Request is Success
     */
    default void onSuccess(BaseResponseModel response) {
    }

    void onRetry();

    void onCancel();

}
