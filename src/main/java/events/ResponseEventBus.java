package events;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.subscription.RequestManager;

/**
 * Hands request outcomes to the callbacks subscribed to their API key in RequestManager.
 */
public final class ResponseEventBus {

    private ResponseEventBus() {
    }

    public static void publish(BaseResponseModel responseModel) {
        RequestManager.INSTANCE.publish(responseModel);
    }

    public static void publish(int apiKey, Exception ex) {
        RequestManager.INSTANCE.publish(apiKey, ex);
    }

    /** An error answer of the server: the subscribers' onResult gets its result code. */
    public static void publish(int apiKey, ApiFailedException ex) {
        RequestManager.INSTANCE.publish(apiKey, ex);
    }
}
