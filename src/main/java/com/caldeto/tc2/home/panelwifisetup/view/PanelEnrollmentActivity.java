/*
 * Activity hosting the panel connectivity setup flow. It builds a PanelPagerAdapter for the main
 * flow and selects enrollment type 1. It then either returns to the flow name saved in the
 * instance state or shows the flow's current screen.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import android.os.Bundle;

import app.framework.NavArgs;
import app.framework.NavItem;
import app.framework.ScreenItem;
import com.caldeto.tc2.diy.view.DIYBaseActivity;
import panel.PanelPagerAdapter;

public class PanelEnrollmentActivity extends DIYBaseActivity {
    public final int enrollmentType = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Panel Connectivity setup");

        NavArgs flowItem = new NavArgs(null, "MainFlow");
        flow = new PanelPagerAdapter(flowItem, getSupportFragmentManager(), 1);
        ((PanelPagerAdapter) flow).select(enrollmentType);

        // A null or empty saved name falls through to the current item, and only a ScreenItem is
        // shown, so any other item displays no step.
        if (savedInstanceState != null && savedInstanceState.getString("DiyActivity.CurrentFlow") != null && !savedInstanceState.getString("DiyActivity.CurrentFlow").isEmpty()) {
            navigateTo(savedInstanceState.getString("DiyActivity.CurrentFlow"), null);
        } else {
            NavItem item = flow.getCurrentItem();
            if (item instanceof ScreenItem) {
                showStep(((ScreenItem) item).createScreen());
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle b) {
        // onCreate does not read this key back; it always selects the field's fixed value 1.
        b.putInt("panelEnrollmentType", enrollmentType);
        super.onSaveInstanceState(b);
    }

}
