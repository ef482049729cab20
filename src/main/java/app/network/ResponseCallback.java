package app.network;

import apierror.ApiFailedException;

/**
 * Receives one request's outcome through onSuccess or onFailure, plus any onMessage events.
 */
public interface ResponseCallback<TResponse> {
    /**
     * Called with the obtained response
     *
     * @param response an instance of response obtained
     */
    void onSuccess(TResponse response);

    /**
     * Notify failure using this callback
     *
     * @param apiFailedException object that hold reason of failure
     */
    void onFailure(ApiFailedException apiFailedException);

    /**
     * The message event callback
     *
     * @param message a message
     */
    void onMessage(String message);
}
