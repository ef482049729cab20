package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for a new access token with the refresh token held (api key 23). Run through
 * ApiRequestHandler, it blocks until the answer arrives, so it is made off the main thread (as
 * TokenAuthenticator does).
 */
public class RefreshTokenRequest extends BaseRequestModel {

    public RefreshTokenRequest() {
        super(23);
    }
}
