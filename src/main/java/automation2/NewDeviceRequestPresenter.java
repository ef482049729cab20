/*
 * Holds a view and sends a new-device request whose answer goes to that view's device controller.
 * Kind 0 accepts any BaseView, and every other kind requires a LiveViewHost. requestNewDevice
 * works only when the stored view is an AutomationDeviceDetails, so onSuccess must set such a view
 * first.
 */
package automation2;

import com.caldeto.tc2.automation.common.data.model.request.AutomationNewDeviceRequest;

import app.automation.RequestExecutor;
import app.automation.ui.AutomationDeviceDetails;
import app.live.view.LiveViewHost;
import presenter.BaseAlarmPresenter;
import app.subscription.RequestManager;
import app.ui.base.BaseView;

public final class NewDeviceRequestPresenter extends BaseAlarmPresenter {
    public final int kind;

    public BaseView view;


    public NewDeviceRequestPresenter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            case 0:
                this.view = (BaseView) object;
                return;
            default:
                // For nonzero kinds the cast throws ClassCastException when the object is not a
                // LiveViewHost.
                this.view = (LiveViewHost) object;
                return;
        }
    }

    @Override
    public final BaseView getView() {
        switch (this.kind) {
            case 0:
                return this.view;
            default:
                return (LiveViewHost) this.view;
        }
    }


    /**
     * All four arguments are passed unchanged into AutomationNewDeviceRequest.
     */
    public final void requestNewDevice(long deviceId, long panelId, int AutomationDeviceType, boolean updateStatus) {
        AutomationNewDeviceRequest request = new AutomationNewDeviceRequest(deviceId,panelId,AutomationDeviceType,updateStatus);
        // The view's device controller receives the response; a view that is not an
        // AutomationDeviceDetails throws ClassCastException here.
        RequestManager.INSTANCE.makeRequest(request,
                RequestExecutor.getInstance(), ((AutomationDeviceDetails)this.view).getDeviceController(), true);
    }
}
