package com.caldeto.tc2.home.securitycard.view;

import android.view.View;

/**
 * Attaching this keeps a view clickable while a click changes nothing.
 */
public final class SecurityCardClickListener implements View.OnClickListener {

    // Clicks are consumed without any action.
    @Override
    public final void onClick(View view) {
        int ignored = SecurityCardFragment.NO_REQUEST_CODE;
    }
}
