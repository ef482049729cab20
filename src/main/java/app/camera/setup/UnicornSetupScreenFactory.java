/*
 * Builds the fragment for a named step of the camera setup and network change flow. createScreen
 * reuses a fragment registered in the FragmentManager with the screen name as its tag. Otherwise
 * it constructs one by name, uses ChangeWifiFragment for a null or unknown name, and titles the
 * new fragment with the name. Launcher.launch adds a new factory for a screen to the static cache
 * under its name, with navRoot as the parent and sharedFragmentManager as the manager. These
 * statics must be assigned first.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.KeyedList;
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup;
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornOutdoorEthernetInfoFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornOutdoorWifiInfoFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornVX3EthernetConfigurationSetupFragment;

import app.camera.setup2.ConnectionFailureFragment;
import app.camera.setup2.ConnectivityFragment;
import app.camera.setup2.WifiNetworkSetupFragment;
import app.framework.NavGroup;
import app.framework.NavItem;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;
import app.unicorn.ui.ChangeWifiFragment;
import app.unicorn.ui.EnrollmentWifiPasswordFragment;
import app.unicorn.ui.QrCodeFragment;
import app.unicorn.ui.WifiNetworkFragment;

/**
 * Screen item for the camera setup flow; the screen name comes from args.name.
 */
public final class UnicornSetupScreenFactory extends ScreenItem {

    /**
     * When null, there is no reuse and every createScreen call builds a new fragment.
     */
    public final FragmentManager fragmentManager;

    public UnicornSetupScreenFactory(NavArgs args, FragmentManager fragmentManager) {
        super(args);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final BaseDiyFragment createScreen() {
        // A name that is not a String fails this cast with a ClassCastException.
        String screen = (String) args.name;
        FragmentManager manager = this.fragmentManager;
        BaseDiyFragment fragment = null;
        if (manager != null) {
            // The cast requires any fragment found under this tag to be a BaseDiyFragment.
            fragment = (BaseDiyFragment) manager.findFragmentByTag(screen);
        }

        // Only a newly built fragment goes through the switch and gets a title; a found one is
        // returned untouched.
        if (fragment == null) {
            if (screen != null) {
                switch (screen) {
                    case "CAMERA_SETUP":
                        fragment = new UnicornCameraSetup();
                        break;

                    case "SELECT_WIFI_NETWORK":
                        fragment = new WifiNetworkSetupFragment();
                        break;

                    case "WIFI_PASSWORD":
                        fragment = new EnrollmentWifiPasswordFragment();
                        break;

                    case "CONNECTIVITY_SCREEN":
                        fragment = new ConnectivityFragment();
                        break;

                    case "QR_CODE_VERIFICATION":
                        fragment = new QrCodeFragment();
                        break;

                    case "SETTINGS_CHANGE_NETWORK":
                        // This is the same class as the fallback, so this name and an unknown one
                        // look alike.
                        fragment = new ChangeWifiFragment();
                        break;

                    case "WIFI_ADD_NETWORK":
                        fragment = new WifiNetworkFragment();
                        break;

                    case "WIFI_INFO_SCREEN":
                        fragment = new UnicornOutdoorWifiInfoFragment();
                        break;

                    case "ETHERNET_INFO_SCREEN":
                        fragment = new UnicornOutdoorEthernetInfoFragment();
                        break;

                    case "ETHERNET_SETUP_SCREEN":
                        fragment = new UnicornVX3EthernetConfigurationSetupFragment();
                        break;

                    case "CONNECTION_FAILURE_SCREEN":
                        fragment = new ConnectionFailureFragment();
                        break;

                    case "QR_CODE_INSTRUCTION":
                        // The drawable and string resource ids configure the QR instruction
                        // screen; UnicornScreenFactory builds this name with the same ids.
                        fragment = new UnicornQRCodeGenerationFragment(R.drawable.ic_outdoor_scan, R.string.msg_the_camera_will_make);
                        break;
                }
            }

            // For example, a null name or "HOME", which has no case here, becomes a
            // ChangeWifiFragment titled with that name (a null title for a null name).
            if (fragment == null) {
                fragment = new ChangeWifiFragment();
            }

            fragment.title = screen;
        }

        return fragment;
    }

    public static final class Launcher {

        public static void launch(String screen) {
            NavArgs args = new NavArgs();
            args.name = screen;
            args.parent = navRoot;

            // Without a cache, the call returns having registered nothing.
            final KeyedList<NavItem> list = cache;
            if (list != null) {
                // The screen name serves both as the NavArgs name read by createScreen and as the
                // cache key.
                list.addKeyed(new UnicornSetupScreenFactory(args, sharedFragmentManager), screen);
            }
        }
    }

    // static references
    public static NavGroup navRoot;
    public static KeyedList<NavItem> cache;
    public static FragmentManager sharedFragmentManager;
}
