/*
 * Counts down a lockout, showing the remaining whole minutes in the fragment's error message on
 * each tick. On finish it resets the fields, clears the stored lock timestamp and re-enables the
 * username, password and login controls.
 */
package com.caldeto.tc2.login.view;

import android.os.CountDownTimer;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import java.util.concurrent.TimeUnit;

/**
 * Countdown timer that runs during the account lockout period.
 */
public final class LockoutTimer extends CountDownTimer {

    public final LoginFragment fragment;

    public LockoutTimer(LoginFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.resetFields(false, false, false);
        PreferenceHelper.putLongPref(fragment.context, 0L, "lockTimeStamp");
        fragment.usernameField.setEnabled(true);
        fragment.passwordField.setEnabled(true);
        fragment.loginButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // toMinutes rounds down. So 119999 ms shows the one-minute text, while 59999 ms takes the
        // other branch and shows 0 followed by the minute unit.
        if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 1) {
            fragment.showErrorMessage(fragment.getString(R.string.msg_more_than_ten) + " " + fragment.getString(R.string.one_minute));
        } else {
            fragment.showErrorMessage(fragment.getString(R.string.msg_more_than_ten) + " "
                    + TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) + " " +
                    fragment.getString(R.string.min));
        }
    }
}
