/*
 * View contract for a security panel screen. It exposes its arm, disarm, panel and status views,
 * the selected index and a presenter, and it takes zone lists, buttons, a panel mode, a spinner
 * and error display.
 */
package app.ui.view;

import android.view.View;

import app.subscription.SubscriptionCallback;
import app.ui.base.BaseView;

import java.util.ArrayList;

public interface SecurityView extends BaseView {
    void addViews(View mainLayoutView, ArrayList zoneStatusList);

    SubscriptionCallback getPresenter2();

    int getSelectedIndex();

    View getArmButton();

    View getDisarmButton();

    View getPanelView();

    void setPanelMode(int mode);

    void refresh2();

    void setButtons(View stateButton, View locationNone, View stateButton2, View stateButton3);

    void showError();

    void showSpinner();

    View getStatusView();
}
