package automationroot;

import app.ui.base.BaseView;
import mvp.Presenter;

/**
 * Presenter of the Devices tab's root screen, which only hosts the device summary; it keeps the
 * root view it was attached to and the tab page it was created for.
 */
public final class AutomationRootPresenter implements Presenter {

    public final int page;
    private BaseView view;

    public AutomationRootPresenter(int page) {
        this.page = page;
    }

    /** Attaches the root view. */
    public void onSuccess(BaseView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onStart() {
        // The root screen loads nothing itself; its summary child loads the devices.
    }

    @Override
    public void onStop() {
        // Nothing to release.
    }
}
