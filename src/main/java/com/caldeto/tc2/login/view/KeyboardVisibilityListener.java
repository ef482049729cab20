package com.caldeto.tc2.login.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.helper.AppHelper;

import com.caldeto.tc2.core.view.BaseFragment;

/**
 * Detects keyboard show/hide via visible-frame delta and adjusts logo margins accordingly.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoginFragment fragment;
    /**
     * Scratch rectangle filled in place on every layout pass.
     */
    public final Rect visibleFrame;
    public final View view;
    public final int keyboardThreshold;
    public final RelativeLayout.LayoutParams layoutParams;
    public final int leftMargin;
    public final int topMargin;
    public final int rightMargin;

    public KeyboardVisibilityListener(LoginFragment fragment, View view, Rect visibleFrame,
                               int keyboardThreshold, RelativeLayout.LayoutParams layoutParams,
                               int leftMargin, int topMargin, int rightMargin) {
        this.fragment = fragment;
        this.view = view;
        this.visibleFrame = visibleFrame;
        this.keyboardThreshold = keyboardThreshold;
        this.layoutParams = layoutParams;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public void onGlobalLayout() {
        view.getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a root height of 2000 with a visible frame from 0 to 1200 leaves 800 hidden.
        // With a threshold of 200, that counts as the keyboard showing.
        if (view.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > keyboardThreshold) {
            // Keyboard is visible
            fragment.cardLogoLayout.setVisibility(View.VISIBLE);
            // Passing 0 removes the centring rule, so the top margin decides where the layout
            // sits.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
            fragment.fieldsLayout.setLayoutParams(layoutParams);
            BaseFragment.setVisibilityAll(View.GONE, fragment.testDriveButton, fragment.copyrightLayout, fragment.mainLogoLayout);
        } else {
            // Keyboard is hidden
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
            fragment.cardLogoLayout.setVisibility(View.GONE);
            fragment.fieldsLayout.setLayoutParams(layoutParams);
            BaseFragment.setVisibilityAll(View.VISIBLE, fragment.copyrightLayout, fragment.mainLogoLayout);
            // The test-drive button only returns when its feature flag is on; otherwise it stays
            // hidden from an earlier keyboard-shown pass.
            if(AppHelper.isFeatureEnabled("test_drive")) {
                BaseFragment.setViewVisibility(fragment.testDriveButton, View.VISIBLE);
            }
        }
    }
}
