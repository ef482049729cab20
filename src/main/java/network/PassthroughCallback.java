/*
 * Publishes results to RequestManager without holding a request: responses unchanged, and failures
 * or errors under the apiKey the caller passes in. It also serves as a MapFactory.
 */
package network;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.LinkedHashMap;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.subscription.RequestManager;
import mapfactory.MapFactory;

public final class PassthroughCallback implements RequestCallback, MapFactory {
    @Override
    public void onSuccess(BaseResponseModel response) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(response);
    }

    @Override
    public void onFailure(int apiKey, Exception error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(apiKey, error);
    }

    @Override
    public void onError(int apiKey, ApiFailedException error) {
        RequestManager requestManager = RequestManager.INSTANCE;
        requestManager.publish(apiKey, error);
    }

    @Override
    public Object createMap() {
        return new LinkedHashMap<>();
    }
}
