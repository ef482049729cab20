/*
 * Starts a login when the soft keyboard's Done or Go key is pressed, after refreshing connectivity
 * state and checking the maintenance flag. Returning true tells the framework the action was
 * consumed.
 */
package com.caldeto.tc2.login.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.caldeto.tc2.core.utils.ConnectivityUtils;

import app.adapter.AppConfig;
import app.network.NetworkCoroutine;

/**
 * Handles keyboard Done/Go press to initiate the login flow.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final LoginFragment fragment;

    public EditorActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean value = false;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            AppConfig.handleAction(2001, fragment.context);
            ConnectivityUtils.updateConnectivityState(fragment.context);
            // When this check reports false, the no-internet error is shown and the action is
            // consumed without attempting a login.
            if (!NetworkCoroutine.MaintenanceCheck.isMaintenanceMode()) {
                fragment.showNoInternetError();
                return true;
            }
            // Both checks must pass; otherwise false is returned, leaving the action to the
            // keyboard.
            if (fragment.areFieldsFilled() && fragment.validateCredentials()) {
                // The flags are set before attemptLogin runs, so the fragment sees a login in
                // progress and none pending.
                fragment.pendingLogin = false;
                fragment.hideErrorMessages();
                fragment.isLoginInProgress = true;
                fragment.attemptLogin(false);
                value = true;
            }
            return value;
        }
        return false;
    }
}
