package cameraview;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 * A camera set-up screen that can remove the partner camera it is enrolling; the removal's
 * result goes to the screen's callback.
 */
public interface RemovePartnerCameraView extends BaseView {

    SubscriptionCallback getSubscriptionCallback();
}
