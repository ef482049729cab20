package com.caldeto.tc2.login.view;

import android.view.View;

/**
 *  Clears the error messages and the error state when a field gains focus.
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final LoginFragment fragment;

    public FieldFocusListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing; only gaining focus clears the messages and the error state.
        if (hasFocus) {
            fragment.hideErrorMessages();
            fragment.clearErrorState();
        }
    }
}
