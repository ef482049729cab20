/*
 * One listener class serves two home screen controls, chosen by the action passed in. Action 0
 * handles the account-on-test prompt: with an active alarm it only refreshes the home data, and
 * otherwise it records that the prompt was shown and asks whether to stop test mode. Any other
 * action builds the widgets popup menu anchored to widgetsMenu and hands item clicks to
 * WidgetMenuListener.
 */
package com.caldeto.tc2.home.view;

import android.content.DialogInterface;
import android.os.Parcel;
import android.view.View;
import android.widget.PopupMenu;

import app.helper.AppHelper;
import app.homecard.HomeDataManager;
import app.panel2.PanelStatusManager;
import app.request3.TimedSwitchRequest;
import app.subscription.RequestManager;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeFragment homeFragment = this.fragment;
        switch (action) {
            case 0: {
                homeFragment.getClass();
                // An active alarm takes priority: the screen is refreshed and no dialog is
                // offered.
                if (PanelStatusManager.getInstance().hasActiveAlarm()) {
                    homeFragment.refreshHomeData();
                    return;
                }
                // Ask whether the test mode should be stopped.
                PreferenceHelper.putBooleanPref(homeFragment.getContext2(), "shown_account_on_test", true);
                ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                confirmationDialogFragment.setDialogContent(homeFragment.getString(R.string.stop_test_mode), homeFragment.getString(R.string.after_stopping_test_mode), homeFragment.getString(R.string.no), homeFragment.getString(R.string.yes), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // Yes stops the test mode (1088); its result makes the screen ask for the
                        // test state again.
                        dialog.dismiss();
                        // Progress is shown first so it is already up when the request goes out.
                        homeFragment.showProgress();
                        RequestManager.makeRequest(new TimedSwitchRequest(AppHelper.getSecurityDeviceId(), 0, null),
                                HomeDataManager.getInstance(), homeFragment.getEventsPresenter().getRequestListener());
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        // Cancel only closes the dialog and sends no request.
                        dialog.dismiss();
                    }

                    // OkCancelListener is Parcelable, so both of these methods are required; no
                    // fields are written to the parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                });
                // Shown on the child fragment manager under the account_on_test_alert tag, so the
                // dialog belongs to this fragment.
                confirmationDialogFragment.show(homeFragment.getChildFragmentManager(), "account_on_test_alert");
                return;
            }
            default: {
                homeFragment.getClass();
                // The menu is stored on the fragment so that WidgetMenuListener can dismiss it
                // after an item is chosen.
                homeFragment.widgetsPopupMenu = new PopupMenu(homeFragment.getContext2(), homeFragment.widgetsMenu);
                homeFragment.widgetsPopupMenu.getMenuInflater().inflate(R.menu.manage_widgets, homeFragment.widgetsPopupMenu.getMenu());
                homeFragment.widgetsPopupMenu.setOnMenuItemClickListener(new WidgetMenuListener(homeFragment));
                homeFragment.widgetsPopupMenu.show();
                return;
            }
        }
    }
}
