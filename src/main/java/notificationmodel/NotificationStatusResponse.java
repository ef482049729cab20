package notificationmodel;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The user's notification status (request 30): push (2 on, 3 off) and e-mail/SMS (0 on).
 */
public class NotificationStatusResponse extends BaseResponseModel {
    public int pushStatus;
    public int emailSmsStatus;

    public NotificationStatusResponse() {
        super(30);
    }
}
