/*
 * Shows the what's-new fragment in the new-user layout's container and sends back presses only to
 * that fragment. The default back handling is never called, so back does nothing when the fragment
 * is missing.
 */
package com.caldeto.tc2.login.controller;

import android.os.Bundle;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;

public class WhatsNewActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        WhatsNewFragment whatsNewFragment = (WhatsNewFragment) getSupportFragmentManager().findFragmentByTag("what'snew");
        if (whatsNewFragment != null)
            whatsNewFragment.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);
        // The tag "what'snew" must match the one used in onBackPressed, or back presses would find
        // no fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.new_user_container, new WhatsNewFragment(),
                            "what'snew").commit();
        }
    }

}
