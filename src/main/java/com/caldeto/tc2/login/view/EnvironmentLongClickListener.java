/*
 * Opens the environment switcher screen on a long press, launching it through the fragment's
 * result launcher so the fragment gets the outcome. Returning true consumes the press, so no click
 * follows.
 */
package com.caldeto.tc2.login.view;

import android.content.Intent;
import android.view.View;

/**
 * Handles long-press to launch the environment switcher.
 */
public final class EnvironmentLongClickListener implements View.OnLongClickListener {

    public final LoginFragment fragment;

    public EnvironmentLongClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), EnvironmentSwitcherActivity.class);
        fragment.resultLauncher.launch(intent);
        return true;
    }
}
