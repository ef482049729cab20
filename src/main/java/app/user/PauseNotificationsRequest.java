package app.user;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Pauses all notifications of the user (api key 30).
 */
public class PauseNotificationsRequest extends BaseRequestModel {
    public PauseNotificationsRequest() {
        super(30);
    }
}
