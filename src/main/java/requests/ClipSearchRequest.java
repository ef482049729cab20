package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request 38: the doorbells of the partner account that the given access token opens.
 */
public final class ClipSearchRequest extends BaseRequestModel {
    public final String accessToken;

    public ClipSearchRequest(String accessToken) {
        super(38);
        this.accessToken = accessToken;
    }
}
