/*
 * Reads a StatusBarNotification's post time as a long for code that takes a ToLongFunction; any
 * other argument type fails the cast.
 */
package app.notification;

import android.service.notification.StatusBarNotification;

import java.util.function.ToLongFunction;

public final class NotificationPostTime implements ToLongFunction {
    @Override
    public final long applyAsLong(Object notification) {
        StatusBarNotification statusBarNotification =
                (StatusBarNotification) notification;
        return statusBarNotification.getPostTime();
    }
}
