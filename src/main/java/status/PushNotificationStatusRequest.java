package status;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the user's push-notification status (api key 30).
 */
public final class PushNotificationStatusRequest extends BaseRequestModel {
    public PushNotificationStatusRequest() {
        super(30);
    }
}
