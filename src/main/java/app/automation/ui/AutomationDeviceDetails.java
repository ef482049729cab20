/*
 * Adds to the BaseView contract a device controller typed as SubscriptionCallback.
 */
package app.automation.ui;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface AutomationDeviceDetails extends BaseView {
    SubscriptionCallback getDeviceController();
}
