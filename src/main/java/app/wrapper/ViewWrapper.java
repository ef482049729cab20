/*
 * Presenter subclass that keeps the object passed to onSuccess, cast to BaseView, and returns it
 * from getView, which gives null before that; type is fixed at construction.
 */
package app.wrapper;

import presenter.BaseAlarmPresenter;
import app.ui.base.BaseView;

/**
 Description : A wrapper class that holds a View
 **/
public final class ViewWrapper extends BaseAlarmPresenter {

    public BaseView view;
    public final int type;

    public ViewWrapper(int i) {
        super();
        type = i;
    }

    @Override
    public void onSuccess(final Object baseView) {
        view = (BaseView) baseView;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
