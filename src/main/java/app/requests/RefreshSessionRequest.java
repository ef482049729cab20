package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Refreshes the session's access token (api key 102); the outcome goes to a
 * RefreshSessionListener.
 */
public class RefreshSessionRequest extends BaseRequestModel {

    public RefreshSessionRequest() {
        super(102);
    }
}
