/*
 * Holds a view and, for any kind except 0, treats it as a LiveStreamView. bindDetails refreshes or
 * releases that view depending on whether the dealer has a phone number. refresh asks for fresh
 * data through the view's source. onSuccess must have stored a LiveStreamView before either of
 * these is called.
 */
package automation2;

import dealer.DealerInfo;
import app.home.events.RequestDispatcher;
import app.live.view.LiveStreamView;
import presenter.BaseAlarmPresenter;
import app.request5.Request84;
import app.subscription.RequestManager;
import app.ui.base.BaseView;

public final class DeviceDetailPresenter extends BaseAlarmPresenter {
    /**
     * Kind 0 takes any BaseView; every other value requires a LiveStreamView.
     */
    public final int kind;

    public BaseView view;


    public DeviceDetailPresenter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            case 0:
                // For nonzero kinds the cast throws ClassCastException when the object is not a
                // LiveStreamView.
                this.view = (BaseView) object;
                return;
            default:
                this.view = (LiveStreamView) object;
                return;
        }
    }

    @Override
    public final BaseView getView() {
        switch (this.kind) {
            case 0:
                return this.view;
            default:
                return (LiveStreamView) this.view;
        }
    }


    public final void bindDetails(DealerInfo info) {

        // A null info changes nothing; a non-empty phone refreshes the view, while a null or empty
        // one releases it.
        if (info != null) {
            String phone = info.phone;
            if (phone != null && !phone.isEmpty()) {
                ((LiveStreamView) view).refreshView();
            } else {
                ((LiveStreamView) view).release();
            }
        }
    }

    public final void refresh() {
        // The response goes to the view's own source, so view must already hold a LiveStreamView.
        RequestManager.INSTANCE.makeRequest(new Request84(), RequestDispatcher.getInstance(), ((LiveStreamView) this.view).getSource(), true);
    }
}
