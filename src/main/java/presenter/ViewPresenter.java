package presenter;

import app.ui.base.BaseView;
import mvp.Presenter;

/**
 * A presenter that only holds the view it serves; kind tells which screen built it.
 */
public final class ViewPresenter implements Presenter {
    public final int kind;
    public final BaseView view;

    public ViewPresenter(int kind, BaseView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
