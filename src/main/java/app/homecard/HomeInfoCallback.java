/*
 * Publishes the outcome of the home-card order fetch through RequestManager.INSTANCE; failures and
 * errors pass through with their code.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.HomeCardOrderResponse;

import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import app.subscription.RequestManager;

public final class HomeInfoCallback implements RequestCallback {
    @Override
    public final void onSuccess(BaseResponseModel data) {
        // A success response that is not a HomeCardOrderResponse fails here with a
        // ClassCastException before anything is published.
        HomeCardOrderResponse orderResponse = (HomeCardOrderResponse) data;
        RequestManager.INSTANCE.publish(orderResponse);
    }

    @Override
    public final void onFailure(int error, Exception exception) {
        RequestManager.INSTANCE.publish(error, exception);
    }

    @Override
    public final void onError(int code, ApiFailedException exception) {
        RequestManager.INSTANCE.publish(code, exception);
    }
}
