package com.caldeto.tc2.login.view;

import android.view.View;

/**
 * Click handler that either starts the login or hides the error messages, depending on the mode.
 */
public final class FieldClickListener implements View.OnClickListener {

    public final LoginFragment fragment;
    public final int mode;

    public FieldClickListener(final LoginFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Mode 0 starts login; every other value, not only 1, hides the error messages.
        switch (mode) {
            case 0:
                fragment.startLogin(false);
                break;
            default:
                fragment.hideErrorMessages();
                break;
        }
    }
}
