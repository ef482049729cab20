/*
 * Routes a walkthrough tap to one of two screens by the mode fixed at construction. Mode 0 marks
 * the Alexa feature as seen and opens the Alexa integration screen, and any other mode opens the
 * MFA screen. Both read the context from the fragment at click time.
 */
package com.caldeto.tc2.login.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.feature.FeatureFlags;

import com.caldeto.tc2.core.view.alexa.AlexaIntegrationActivity;
import com.caldeto.tc2.mfa.view.MfaActivity;

/**
 * Click listener for Alexa integration and MFA activation FTUE items.
 */
public final class AlexaMfaClickListener implements View.OnClickListener {

    public final NewUserWalkThroughFragment fragment;
    public final int mode;

    public AlexaMfaClickListener(final NewUserWalkThroughFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0:
                // The feature is marked seen before the context check, so this happens even when
                // no screen can be opened.
                FeatureFlags.markFeatureSeen(fragment.context, "alexa_new");
                Context context = fragment.context;
                if (context != null) {
                    context.startActivity(new Intent(context, AlexaIntegrationActivity.class));
                }
                break;
            default:
                context = fragment.context;
                // This mode has no null check, so the fragment's context must already be set when
                // its view is clicked.
                context.startActivity(new Intent(context, MfaActivity.class));
                break;
        }
    }
}
