/*
 * Receives the demo-status result for PartitionDataManager key 1023 and may onboard the partition
 * manager authority before publishing that result through RequestManager. Failures and errors are
 * published straight away.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.request.user.OnboardAuthorityRequest;
import com.caldeto.tc2.core.utils.DeviceUtils;

import app.callback2.RequestCallback;
import apierror.ApiFailedException;
import app.helper.AppHelper;
import app.subscription.RequestManager;
import onboard.NoOpOnboardHandler;
import onboard.OnboardAuthorityHandler;
import app.adapter.AppConfig;
import app.callbacks2.ServiceRequestDispatcher;

public final class OnboardAuthorityCallback implements RequestCallback {
    @Override
    public final void onSuccess(BaseResponseModel response) {
        final Location currentLocation = AppHelper.getCurrentLocation();
        // With no current location nothing is published, so subscribers never see this response.
        if (currentLocation != null) {
            // When onboarding is enabled and the authority is unset, publishing is deferred:
            // PartitionManagerFlagCallback records the flag and then publishes this original
            // response.
            if (DeviceUtils.isOnboardingEnabled() && currentLocation.isPartitionManagerAuthorityNotSet()) {
                final OnboardAuthorityRequest onboardAuthorityRequest = new OnboardAuthorityRequest();
                // The demo session has no server to onboard with.
                OnboardAuthorityHandler authorityApi = AppConfig.appMode == AppConfig.MODE_DEMO
                        ? new NoOpOnboardHandler() : new ServiceRequestDispatcher();
                // The handler choice reads AppConfig.appMode, not the AppConfig.mode field that
                // panelManager() checks.
                authorityApi.onboardAuthority(onboardAuthorityRequest, new PartitionManagerFlagCallback(response));
            } else {
                RequestManager.INSTANCE.publish(response);
            }
        }
    }
    @Override
    public final void onFailure(int t, Exception error) {
        error.getMessage();
        RequestManager.INSTANCE.publish(t, error);
    }

    @Override
    public final void onError(int code, ApiFailedException exception) {
        exception.getMessage();
        RequestManager.INSTANCE.publish(code, exception);
    }
}
