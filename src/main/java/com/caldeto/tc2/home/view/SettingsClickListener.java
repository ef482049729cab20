/*
 * Click listener chosen by action. Action 0 opens SettingsActivity with
 * from_unread_dealer_messages_view set to true. Any other action only closes the fragment's
 * alertDialog, which is how SosClickListener uses it, with action 1, on the SOS dialog's OK
 * button.
 */
package com.caldeto.tc2.home.view;

import android.content.Intent;
import android.view.View;

import com.caldeto.tc2.settings.view.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public SettingsClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        HomeFragment homeFragment = this.fragment;
        switch (action) {
            case 0:
                homeFragment.getClass();
                Intent intent = new Intent(homeFragment.getContext2(), SettingsActivity.class);
                intent.putExtra("from_unread_dealer_messages_view", true);
                homeFragment.startActivity(intent);
                return;
            default:
                homeFragment.alertDialog.dismiss();
                return;
        }
    }
}
