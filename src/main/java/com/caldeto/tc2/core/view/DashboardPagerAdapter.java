package com.caldeto.tc2.core.view;

import androidx.fragment.app.FragmentActivity;

public final class DashboardPagerAdapter extends p4.b_2 {

    public DashboardPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Always reports 4, whatever the activity.
     */
    @Override
    public final int d() {
        return 4;
    }
}
