package app.subscription;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;

/**
 * The int argument is always the API key the event belongs to.
 */
public interface SubscriptionCallback {
    boolean onError(int apiKey, Exception exc);

    void onResponse(BaseResponseModel baseResponseModel);

    /** A failed request; a callback with nothing to show for it (most screens) leaves it empty. */
    default void onResult(int apiKey, ApiFailedException apiFailedException) {
    }

    void onSubscribed(int apiKey);
}
