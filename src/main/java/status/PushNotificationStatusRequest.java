package status;

/**
 * Asks for the user's push-notification status (api key 30, which the dispatcher sends as a pause-notifications
 * request).
 */
public final class PushNotificationStatusRequest extends app.user.PauseNotificationsRequest {
    public PushNotificationStatusRequest() {
        super();
    }
}
