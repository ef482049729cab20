/*
 * Finishes a deferred publish after the onboarding call started by OnboardAuthorityCallback. It
 * records on the current location whether that call succeeded, then publishes the response held
 * back earlier.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;

import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import app.helper.AppHelper;
import app.subscription.RequestManager;

public final class PartitionManagerFlagCallback implements RequestCallback {
    /**
     * The response held back by OnboardAuthorityCallback; every outcome publishes this, never the
     * onboarding reply.
     */
    public final BaseResponseModel pendingResponse;

    public PartitionManagerFlagCallback(BaseResponseModel response) {
        this.pendingResponse = response;
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        final Location currentLocation = AppHelper.getCurrentLocation();
        if (currentLocation != null) {
            // Success sets the partition manager flag to true, while failure and error set it to
            // false; the publish below runs even when there is no current location.
            currentLocation.setPartitionManager(true);
        }
        RequestManager.INSTANCE.publish(pendingResponse);
    }

    @Override
    public final void onFailure(int t, Exception error) {
        final Location currentLocation = AppHelper.getCurrentLocation();
        if (currentLocation != null) {
            currentLocation.setPartitionManager(false);
        }
        RequestManager.INSTANCE.publish(pendingResponse);
    }

    @Override
    public final void onError(int code, ApiFailedException exception) {
        final Location currentLocation = AppHelper.getCurrentLocation();
        if (currentLocation != null) {
            currentLocation.setPartitionManager(false);
        }
        RequestManager.INSTANCE.publish(pendingResponse);
    }
}
