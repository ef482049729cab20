package app.push;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Changes the user's push notification subscription (api key 1011). The status goes into the
 * request path: api/v1/user/{userId}/pushNotificationStatus/{status}/update.
 */
public class ConfigRequest extends BaseRequestModel {

    public final int subscription;

    public ConfigRequest(int subscription) {
        super(1011);
        this.subscription = subscription;
    }
}
