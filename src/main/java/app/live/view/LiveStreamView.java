/*
 * Contract for a live stream screen, adding refresh, release and a subscription source to the base
 * view.
 */
package app.live.view;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface LiveStreamView extends BaseView
{
	void refreshView();
	
	SubscriptionCallback getSource();
	
	void release();
}
