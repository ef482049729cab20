/*
 * Base view that also exposes a subscription callback source.
 */
package app.live.view;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface LiveViewHost extends BaseView
{
	SubscriptionCallback getSource();
}
