/*
 * A BaseView that also exposes a SubscriptionCallback through getTracker.
 */
package tracking;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface ActivityTracker extends BaseView {

	public SubscriptionCallback getTracker();
}
