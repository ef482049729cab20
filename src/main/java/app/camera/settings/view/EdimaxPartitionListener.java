package app.camera.settings.view;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 * A partner camera's settings screen as PartnerCameraPresenter drives it: its list of choices is
 * built by setupAdapter, and the presenter's requests report to getSubscriptionCallback.
 */
public interface EdimaxPartitionListener extends BaseView {

    void setupAdapter();

    SubscriptionCallback getSubscriptionCallback();
}
