/*
 * Builds the Wi-Fi setup step list on top of the enrollment flow. The base steps come first,
 * followed by ADD_NEW_WIFI_NETWORK and SETUP_SUCCESS. Every step is created as a
 * ScreenFragmentFactory sharing this fragment manager.
 */
package app.wifisetup;

import androidx.fragment.app.FragmentManager;

import app.enrollment.EnrollmentFlowList;
import app.framework.NavArgs;
import app.framework.ScreenItem;

public final class WifiSetupPagerAdapter extends EnrollmentFlowList {
    public final FragmentManager fragmentManager;

    public WifiSetupPagerAdapter(NavArgs activity, FragmentManager fm) {
        super(activity, fm, 2);
        this.fragmentManager = fm;
    }

    @Override
    public final void addWifiSetupSteps() {
        // Calling the base method first places the two Wi-Fi steps after the inherited ones.
        super.addWifiSetupSteps();
        addStep("ADD_NEW_WIFI_NETWORK");
        addStep("SETUP_SUCCESS");
    }

    @Override
    public final ScreenItem createStep(NavArgs args) {
        return new ScreenFragmentFactory(args, this.fragmentManager,0);
    }
}
