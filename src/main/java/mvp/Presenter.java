package mvp;

import app.ui.base.BaseView;

/**
 * The presenter of a screen: it drives a {@link BaseView} and follows the screen's start and stop.
 */
public interface Presenter {
    BaseView getView();

    void onStart();

    void onStop();
}
