package com.caldeto.tc2.login.view;

import android.view.View;

import com.caldeto.tc2.R;

import compat.ResourceHelper;

/**
 * Focus listener that clears the password error text when a login field gains focus.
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
        // Id 0 expects a LoginFragment target.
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
                // Only the sign-in fields use this listener, always with id 0.
                break;
            }
        }
    }
}
