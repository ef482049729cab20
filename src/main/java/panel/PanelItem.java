package panel;

import androidx.fragment.app.FragmentManager;

import app.framework.NavArgs;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;

import com.caldeto.tc2.home.panelwifisetup.view.PanelBleDeviceListFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelBluetoothConnectFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelSecurityTypeFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiCredentialsFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiSetupFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelWifiSetupSuccessFragment;

/**
 * One panel screen of PanelPagerAdapter, created by its key (args.name). Variant 1 holds the
 * panel Wi-Fi setup screens, variant 0 the partner enrollment flows keyed by EnrollFlow values.
 * A fragment already added under the key is reused.
 * The panel Wi-Fi keys: PANEL_CONNECTIVITY_INSTRUCTION (PanelBluetoothConnectFragment, the screen
 * its split-out PanelConnectivityInstFragment listeners belong to), PANEL_CONNECTIVITY_LIST,
 * PANEL_SETUP_WIFI, PANEL_WIFI_CREDENTIALS and WIFI_ADD_NETWORK (PanelWifiCredentialsFragment, whose
 * PanelAddNetworkFragment listener it uses), WIFI_SECURITY and PANEL_SETUP_WIFI_SUCCESS. Not yet
 * built: BRILLIANT_ENROLL_FLOW (PartnerDevicesEnrollmentFragment). For other keys createScreen
 * returns null.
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
            if (variant == 1) {
                switch (key) {
                    case "PANEL_CONNECTIVITY_INSTRUCTION": fragment = new PanelBluetoothConnectFragment(); break;
                    case "PANEL_CONNECTIVITY_LIST": fragment = new PanelBleDeviceListFragment(); break;
                    case "PANEL_SETUP_WIFI": fragment = new PanelWifiSetupFragment(); break;
                    case "PANEL_WIFI_CREDENTIALS":
                    case "WIFI_ADD_NETWORK": fragment = new PanelWifiCredentialsFragment(); break;
                    case "WIFI_SECURITY": fragment = new PanelSecurityTypeFragment(); break;
                    case "PANEL_SETUP_WIFI_SUCCESS": fragment = new PanelWifiSetupSuccessFragment(); break;
                    default: break;
                }
            }
            if (fragment != null) {
                fragment.title = key;
            }
        }
        return fragment;
    }
}
