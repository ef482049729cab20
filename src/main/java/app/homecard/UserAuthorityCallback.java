/*
 * Receives the user authority result for PartitionDataManager key 63 and forwards it, or the
 * failure or error code with its exception, unchanged to RequestManager.INSTANCE.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import app.subscription.RequestManager;

public final class UserAuthorityCallback implements RequestCallback {
    @Override
    public final void onSuccess(BaseResponseModel response) {
        RequestManager.INSTANCE.publish(response);
    }

    @Override
    public final void onFailure(int t, Exception error) {
        RequestManager.INSTANCE.publish(t, error);
    }

    @Override
    public final void onError(int code, ApiFailedException exception) {
        RequestManager.INSTANCE.publish(code, exception);
    }
}
