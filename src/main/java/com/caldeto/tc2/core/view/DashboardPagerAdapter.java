/*
 * Supplies a ViewPager2 with a fixed set of coach-marks pages and creates each page fragment on
 * demand from its position.
 */
package com.caldeto.tc2.core.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class DashboardPagerAdapter extends FragmentStateAdapter {

    public DashboardPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final int getItemCount() {
        // Fixed page count, so createFragment is only asked for positions 0 through 3, and each
        // becomes that page's index argument.
        return 4;
    }

    /**
     * One coach-marks page per position, told its index through "currentPageIndex".
     */
    @Override
    public final Fragment createFragment(int position) {
        CoachMarksFragment fragment = new CoachMarksFragment();
        Bundle args = new Bundle();
        args.putInt("currentPageIndex", position);
        fragment.setArguments(args);
        return fragment;
    }
}
