package panel;

import androidx.fragment.app.FragmentManager;

import app.framework.NavArgs;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;

import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiSetupSuccessFragment;

/**
 * One panel screen of PanelPagerAdapter, created by its key (args.name). Variant 1 holds the
 * panel Wi-Fi setup screens, variant 0 the partner enrollment flows keyed by EnrollFlow values.
 * A fragment already added under the key is reused.
 * Built so far: PANEL_SETUP_WIFI_SUCCESS. Not yet built, because their fragments do not compile
 * yet: PANEL_CONNECTIVITY_LIST (PanelBleDeviceListFragment),
 * PANEL_SETUP_WIFI (PanelWifiSetupFragment), PANEL_WIFI_CREDENTIALS (PanelWifiCredentialsFragment),
 * WIFI_SECURITY (PanelSecurityTypeFragment) and BRILLIANT_ENROLL_FLOW (PartnerDevicesEnrollmentFragment).
 * PANEL_CONNECTIVITY_INSTRUCTION and WIFI_ADD_NETWORK name PanelConnectivityInstFragment and
 * PanelAddNetworkFragment, which are not in the sources. For these keys createScreen returns null.
 */
public final class PanelItem extends ScreenItem {

    private final FragmentManager fragmentManager;
    private final int variant;

    public PanelItem(NavArgs args, FragmentManager fragmentManager, int variant) {
        super(args);
        this.fragmentManager = fragmentManager;
        this.variant = variant;
    }

    @Override
    public BaseDiyFragment createScreen() {
        String key = (String) args.name;
        BaseDiyFragment fragment = fragmentManager != null
                ? (BaseDiyFragment) fragmentManager.findFragmentByTag(key) : null;
        if (fragment == null && key != null) {
            if (variant == 1 && "PANEL_SETUP_WIFI_SUCCESS".equals(key)) {
                fragment = new PanelWifiSetupSuccessFragment();
            }
            if (fragment != null) {
                fragment.title = key;
            }
        }
        return fragment;
    }
}
