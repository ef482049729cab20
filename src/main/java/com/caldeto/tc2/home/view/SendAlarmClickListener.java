/*
 * Click listener for two controls, chosen by action. Action 0 asks the host activity to select tab
 * 3; the host must implement TabSelectionListener, or the cast fails. Any other action closes the
 * fragment's alertDialog and shows a sending_alarm toast, and SosClickListener attaches it with
 * action 1 to the SOS dialog's dismiss button.
 */
package com.caldeto.tc2.home.view;

import android.view.View;

import app.ui.base.TabSelectionListener;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;

public final class SendAlarmClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public SendAlarmClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeFragment homeFragment = this.fragment;
        switch (action) {
            case 0:
                ((TabSelectionListener) homeFragment.requireActivity()).onTabSelected(3);
                return;
            default:
                homeFragment.alertDialog.dismiss();
                UIUtils.showToast(0, homeFragment.getContext2(), homeFragment.getString(R.string.sending_alarm));
                return;
        }
    }
}
