package app.holder;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 Description : A contract to provide the subscription callback
 **/
public interface HolderProvider extends BaseView {

    /**
     * Returns the callback that subscription results for this view go to.
     */
    SubscriptionCallback getHolder();

}
