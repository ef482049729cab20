/*
 * Holds an event type, a device id and a notification-list id, and renders them in a fixed text
 * layout. toString writes every other field as a constant literal.
 */
package app.settings2;

public final class EventNotification {

    /**
     * The ids are boxed, so toString prints null while they are unset.
     */
    public Long eventTypeId;
    public Long deviceId;
    public int notificationListId;

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EventNotification{");
        // For example, with list id 2, eventTypeId 5 and no deviceId, the output contains
        // NotificationListID=2, EventTypeID='5' and DeviceID='null'. NotificationListID is the
        // only value written without quotes.
        stringBuilder.append("CustomNotificationMessage='").append("null").append('\'');
        stringBuilder.append(", NotificationListID=").append(notificationListId);
        stringBuilder.append(", ScheduleID='").append(0).append('\'');
        stringBuilder.append(", SecurityPanelStateCondition='").append(0).append('\'');
        stringBuilder.append(", NotificationTypeID='").append(0).append('\'');
        stringBuilder.append(", NotificationDelay='").append(0).append('\'');
        stringBuilder.append(", NotificationDeadLine='").append("null").append('\'');
        stringBuilder.append(", EventTypeID='").append(eventTypeId).append('\'');
        stringBuilder.append(", EventItemID='").append(-1).append('\'');
        stringBuilder.append(", EventModifierID='").append(-1).append('\'');
        stringBuilder.append(", DeviceID='").append(deviceId).append('\'');
        stringBuilder.append(", PartitionIDs='").append(0).append('\'');
        stringBuilder.append(", IsEnabled='").append("null").append('\'');
        stringBuilder.append(", FlashEventCardType='").append(0).append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
