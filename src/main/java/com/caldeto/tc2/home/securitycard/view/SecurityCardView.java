/*
 * Declares the calls a presenter can make on the security card screen. They cover the panel list
 * and panel states, panel details, alarm status and armed state, errors and empty states, progress
 * and loading, snackbars, and the bypass and exit delay prompts. getHostContext hands back the
 * implementer's Context; every other method returns nothing, so data moves only from presenter to
 * view.
 */
package com.caldeto.tc2.home.securitycard.view;

import android.content.Context;

import app.ui.base.BaseView;
import app.securitycard.model.SecurityCardModel;
import com.caldeto.tc2.core.data.model.PanelState;

import java.util.ArrayList;

public interface SecurityCardView extends BaseView {

    /**
     * Takes a raw ArrayList with no element type, unlike showPanelStates, which takes a list of
     * PanelState.
     */
    void showPanels(ArrayList panelList);

    void showPanelInfo(String panelName, String bubbleIconContentDescription, String armedState, String lastReport);

    void showAlarmStatus(int iconImage, String alarmStatusContentDescription, String alarmStatusName, boolean hideProgressBar, boolean setAlarmStatusVisibility);

    void showError(String message, String errorCode);

    void setPanelEnabled(boolean enabled);

    void showAlarmState(String alarmState);

    void showProgress();

    void hideProgress();

    void showSnackbar(String message);

    Context getHostContext();

    void showBypassDialog();

    void showExitDelay();

    void showTitle(String title);

    void showSecurityCard(SecurityCardModel securityCardModel);

    void showIconResource(int iconImage);

    void refreshPanels();

    void setLoading(boolean progressBarVisibility);

    void showPanelStates(ArrayList<PanelState> panelStates, boolean isFromRefresh);

    void showEmptyState(String message);

    void hideContent();

    void showSecurityError();
}
