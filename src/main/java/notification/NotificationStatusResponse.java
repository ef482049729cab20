package notification;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The user's push-notification status (2 means on), published under api key 30.
 */
public final class NotificationStatusResponse extends BaseResponseModel {
    public int pushNotificationStatus;

    public NotificationStatusResponse(int pushNotificationStatus) {
        super(30);
        this.pushNotificationStatus = pushNotificationStatus;
    }
}
