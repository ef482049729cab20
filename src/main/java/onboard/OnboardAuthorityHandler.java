/*
 * Contract for onboarding handlers: submitRequest takes a generic request model with a response
 * callback, and onboardAuthority takes one onboard authority request and reports through its
 * callback.
 */
package onboard;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.user.OnboardAuthorityRequest;

import app.homecard.PartitionManagerFlagCallback;

import keypad.KeypadManager.ResponseCallback;

public interface OnboardAuthorityHandler {
    void submitRequest(ResponseCallback callback, BaseRequestModel request);

    void onboardAuthority(OnboardAuthorityRequest request, PartitionManagerFlagCallback callback);
}
