/*
 * View contract that adds access to a status subscription callback to BaseView.
 */
package app.camera;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface AioStatusProvider extends BaseView {

    SubscriptionCallback getStatus();
}
