package cameraview;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

/**
 * The QR-code step of the partner camera enrollment, as its presenter (CameraEnrollPresenter)
 * holds it: the requests of the step report to its callback, and the camera's enrollment status
 * changes are handed to it.
 */
public interface EnrollmentCallbacks extends BaseView {

    SubscriptionCallback getSubscriptionCallback();

    void onStatusChanged(int status);
}
