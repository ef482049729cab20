/*
 * Relays a CamerasManager boolean result to the dashboard by running selectCamerasMenu on the
 * activity's UI thread; the loading value itself is not used.
 */
package com.caldeto.tc2.core.view;

import android.util.SparseArray;

import app.camera2.CamerasManager;

public final class DashboardCallback implements CamerasManager.BoolResultListener {

    public final DashboardActivity activity;

    public DashboardCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean loading) {
        SparseArray<String> titles = DashboardActivity.tabTitles;
        activity.runOnUiThread(activity::selectCamerasMenu);
    }

}
