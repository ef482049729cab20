/*
 * View contract that adds access to a camera subscription callback to BaseView.
 */
package app.camera;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

public interface AioCameraProvider extends BaseView {

    SubscriptionCallback getCamera();
}
