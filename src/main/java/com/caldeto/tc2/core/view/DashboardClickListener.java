package com.caldeto.tc2.core.view;

import android.util.SparseArray;
import android.view.View;

public final class DashboardClickListener implements View.OnClickListener {

    public final int index;
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Index 0 first closes the drawer and then shows the location selector. Every other
     * index shows the selector directly.
     */
    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.drawerLayout.closeDrawers();
                activity.showLocationSelector();
                break;
            default: {
                SparseArray<String> titles = DashboardActivity.tabTitles;
                activity.showLocationSelector();
                break;
            }
        }
    }

}
