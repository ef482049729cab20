package polling;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * A request that a fragment sends again at a fixed interval while it is shown.
 */
public class PollingRequest extends BaseRequestModel {
    public PollingRequest(int apiKey) {
        super(apiKey);
    }
}
