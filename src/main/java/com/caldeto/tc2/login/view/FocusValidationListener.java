package com.caldeto.tc2.login.view;

import android.view.View;

import com.caldeto.tc2.R;

import compat.ResourceHelper;

/**
 * Focus listener that either clears the password error text when a login field gains focus,
 * or passes the focus state on to a text field helper, depending on the task id.
 */
public final class FocusValidationListener implements View.OnFocusChangeListener {

    public final int taskId;
    public final Object target;

    public FocusValidationListener(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Id 0 expects a LoginFragment target; every other id expects the text field helper.
        switch (taskId) {
            case 0: {
                LoginFragment fragment = (LoginFragment) target;
                if (hasFocus) {
                    fragment.hideErrorMessages();
                    // The password text is cleared only when it shows the red error colour, so
                    // valid input is kept.
                    if (fragment.passwordField.getCurrentTextColor() == ResourceHelper.ColorApi.getColor(fragment.context, R.color.honeywell_digital_red)) {
                        fragment.passwordField.setValidText("");
                    }
                    fragment.clearErrorState();
                }
                break;
            }
            default: {
                com.google.android.material.textfield.i_2 delegate = (com.google.android.material.textfield.i_2) target;
                // The field is set before q() is called; keep that order.
                delegate.l = hasFocus;
                delegate.q();
                // Only on focus loss is t(false) called and m reset.
                if (!hasFocus) {
                    delegate.t(false);
                    delegate.m = false;
                }
                break;
            }
        }
    }
}
