/*
 * Builds the fragment for one named screen of the network setup and change flow. createScreen
 * first reuses a fragment already registered in the FragmentManager with the screen name as its
 * tag. Only when none exists does it create one from the name, falling back to NetworkSetupRouter.
 * Launcher.launch adds a new factory for a screen to the shared static cache, keyed by the screen
 * name. The static navRoot, cache and sharedFragmentManager fields must be assigned first;
 * otherwise launch does nothing (null cache) or builds items with no parent or manager.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.core.utils.KeyedList;

import app.camera.setup2.ConnectivitySettingsFragment;
import app.camera.setup2.EthernetInfoFragment;
import app.camera.setup2.EthernetSetupFragment;
import app.camera.setup2.NextStepFragment;
import app.camera.setup2.SettingsConnectivityRetryFragment;
import app.camera.setup2.WifiInfoFragment;
import app.framework.NavGroup;
import app.framework.NavItem;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;
import app.unicorn.ui.BleCameraSetupScreen;
import app.unicorn.ui.EnrollmentWifiPasswordFragment;
import app.unicorn.ui.NetworkChangeQrFragment;
import app.unicorn.ui.NetworkSetupRouter;
import app.unicorn.ui.UnicornSetupNavigationFragment;
import app.unicorn.ui.WifiNetworkFragment;

public final class UnicornNetworkScreenFactory extends ScreenItem {

    /**
     * May be null; createScreen then skips the lookup and always builds a new fragment.
     */
    public final FragmentManager fragmentManager;

    public UnicornNetworkScreenFactory(NavArgs args, FragmentManager fragmentManager) {
        super(args);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final BaseDiyFragment createScreen() {
        String screen = (String) args.name;
        FragmentManager manager = this.fragmentManager;
        BaseDiyFragment fragment = null;
        if (manager != null) {
            // Any fragment registered under this tag must be a BaseDiyFragment, since it is cast
            // here.
            fragment = (BaseDiyFragment) manager.findFragmentByTag(screen);
        }

        // A reused fragment keeps its existing title; only a newly built one gets the screen name
        // as its title below.
        if (fragment == null) {
            if (screen != null) {
                switch (screen) {
                    case "CAMERA_SETUP":
                        fragment = new BleCameraSetupScreen();
                        break;

                    case "SELECT_WIFI_NETWORK":
                        fragment = new NextStepFragment();
                        break;

                    case "WIFI_PASSWORD":
                        fragment = new EnrollmentWifiPasswordFragment();
                        break;

                    case "CONNECTIVITY_SCREEN":
                        fragment = new ConnectivitySettingsFragment();
                        break;

                    case "QR_CODE_VERIFICATION":
                        fragment = new UnicornSetupNavigationFragment();
                        break;

                    case "SETTINGS_CHANGE_NETWORK":
                        // This is the same class as the fallback below, so this name and any
                        // unknown name give the same screen.
                        fragment = new NetworkSetupRouter();
                        break;

                    case "WIFI_ADD_NETWORK":
                        fragment = new WifiNetworkFragment();
                        break;

                    case "WIFI_INFO_SCREEN":
                        fragment = new WifiInfoFragment();
                        break;

                    case "ETHERNET_INFO_SCREEN":
                        fragment = new EthernetInfoFragment();
                        break;

                    case "ETHERNET_SETUP_SCREEN":
                        fragment = new EthernetSetupFragment();
                        break;

                    case "CONNECTION_FAILURE_SCREEN":
                        fragment = new SettingsConnectivityRetryFragment();
                        break;

                    case "QR_CODE_INSTRUCTION":
                        fragment = new NetworkChangeQrFragment();
                        break;
                }
            }

            // Covers a null name and any name not listed; for example "HOME" yields a
            // NetworkSetupRouter.
            if (fragment == null) {
                fragment = new NetworkSetupRouter();
            }
            // A null screen name leaves the title null.
            fragment.title = screen;

        }

        return fragment;
    }

    public static final class Launcher {

        public static void launch(String screen) {
            NavArgs args = new NavArgs();
            args.name = screen;
            args.parent = navRoot;

            // With no cache assigned, the launch is dropped without any effect.
            final KeyedList<NavItem> list = cache;
            if (list != null) {
                list.addKeyed(new UnicornNetworkScreenFactory(args, sharedFragmentManager), screen);
            }
        }
    }

    // static references
    public static NavGroup navRoot;
    public static KeyedList<NavItem> cache;
    public static FragmentManager sharedFragmentManager;
}
