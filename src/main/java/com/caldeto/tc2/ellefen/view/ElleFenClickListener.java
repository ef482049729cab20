/*
 * Routes a click to one of two screens by the fixed type given at construction. Type 0 shows a
 * loading progress on the Wi-Fi fragment, queues message 111 on that fragment's handler to fire
 * 2000 ms later, and turns the Next button off. Any other type clicks the time picker's minutes
 * view.
 */
package com.caldeto.tc2.ellefen.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.diy.view.DIYBaseActivity;

import java.util.Objects;

// Shared click handler: type 0 refreshes the Wi-Fi list, any other type drives the time picker
public final class ElleFenClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and it fixes the class the paired fragment must have.
     */
    public final int type;
    public final Fragment fragment;

    public ElleFenClickListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Type 0 must be paired with a ElleFenNewWifiInfoFragment, or this cast
                // throws ClassCastException.
                ElleFenNewWifiInfoFragment elleFenNewWifiInfoFragment = (ElleFenNewWifiInfoFragment) fragment;
                int id = ElleFenNewWifiInfoFragment.DEFAULT_ID;
                elleFenNewWifiInfoFragment.showProgress(elleFenNewWifiInfoFragment.getString(R.string.loading));
                elleFenNewWifiInfoFragment.handler.sendEmptyMessageDelayed(111, 2000);
                FragmentActivity activity = elleFenNewWifiInfoFragment.getActivity();
                // Throws NullPointerException when the fragment is no longer attached, before the
                // activity cast is tried.
                Objects.requireNonNull(activity);
                ((DIYBaseActivity) activity).styleNextButton(false);
                return;
            default:
                // Every nonzero type lands here, so the fragment must be a TimePickerDialog or
                // this cast throws.
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePicker = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) fragment;
                int pickerValue = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.MINUTE_INDEX;
                // The picker's own minute-view click: setCurrentItemShowing(MINUTE_INDEX, ...) is private, then tryVibrate().
                timePicker.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_minutes).performClick();
                return;
        }
    }
}
