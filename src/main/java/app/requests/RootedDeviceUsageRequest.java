package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Records that the user accepted using the app on a rooted device (api key 1022).
 */
public class RootedDeviceUsageRequest extends BaseRequestModel {
    public RootedDeviceUsageRequest() {
        super(1022);
    }
}
