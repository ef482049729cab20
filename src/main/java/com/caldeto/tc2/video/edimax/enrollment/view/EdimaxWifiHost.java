/*
 * Supplies the BaseView host's subscription callback that receives the user's selection.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface EdimaxWifiHost extends BaseView {
    SubscriptionCallback getSelectionCallback();
}
