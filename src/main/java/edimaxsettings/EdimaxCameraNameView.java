package edimaxsettings;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 * The partner camera's name page as its presenter sees it: the callback its requests answer to.
 */
public interface EdimaxCameraNameView extends BaseView {

    SubscriptionCallback getSubscriptionCallback();
}
