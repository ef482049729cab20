/*
 * Advances the walkthrough pager by one page, or on the last page saves that the welcome flow is
 * complete. The position is fixed at construction and compared with the fragment's page count.
 * Mode 0 additionally marks the Alexa feature as seen first.
 */
package com.caldeto.tc2.login.view;

import android.view.View;

import app.feature.FeatureFlags;

/**
 * Click listener for the "Next" footer item throughout the FTUE walkthrough.
 */
public final class PageNextClickListener implements View.OnClickListener {

    public final NewUserWalkThroughFragment fragment;
    public final int position;
    public final int mode;

    public PageNextClickListener(final NewUserWalkThroughFragment fragment, final int position, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        switch (mode) {
            case 0:
                FeatureFlags.markFeatureSeen(fragment.context, "alexa_new");
                // Example: with 4 pages, position 3 finishes the flow, and positions 0 to 2 move
                // to the next page.
                if (position == fragment.pageCount - 1) {
                    fragment.saveWelcomeCompletion();
                } else {
                    // Advances from the pager's current item, not from the stored position.
                    fragment.userViewPager.setCurrentItem(fragment.userViewPager.getCurrentItem() + 1);
                }
                break;
            default:
                if (position == fragment.pageCount - 1) {
                    fragment.saveWelcomeCompletion();
                } else {
                    fragment.userViewPager.setCurrentItem(fragment.userViewPager.getCurrentItem() + 1);
                }
                break;
        }
    }
}
