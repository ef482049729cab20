/*
 * Implements OnboardAuthorityHandler locally: submitRequest drops its request and callback, and
 * onboardAuthority reports success at once.
 */
package onboard;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.user.OnboardAuthorityRequest;
import com.caldeto.tc2.core.data.model.response.user.OnboardAuthorityResponse;
import com.caldeto.tc2.core.utils.MockDataProvider;

import app.homecard.PartitionManagerFlagCallback;

import keypad.KeypadManager.ResponseCallback;

/**
 * Answers onboard authority requests with an empty response.
 */
public final class NoOpOnboardHandler implements OnboardAuthorityHandler {
    public final MockDataProvider helper = new MockDataProvider();

    @Override
    public final void submitRequest(ResponseCallback callback, BaseRequestModel request) {
        // Do nothing
    }

    @Override
    public final void onboardAuthority(OnboardAuthorityRequest request, PartitionManagerFlagCallback callback) {
        // The callback runs on the caller's thread before this method returns, and it receives a
        // freshly constructed response.
        callback.onSuccess(new OnboardAuthorityResponse());
    }
}
