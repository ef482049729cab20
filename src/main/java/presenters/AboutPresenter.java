package presenters;

import app.ui.base.BaseView;
import presenter.BasePresenter;

/**
 * The presenter of the simple screens (about, licences, settings lists): it only holds the view
 * that it drives, so that errors reach that view.
 */
public class AboutPresenter extends BasePresenter {
    public BaseView view;

    public void attachView(BaseView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
