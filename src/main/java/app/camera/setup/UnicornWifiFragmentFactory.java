/*
 * Builds Wi-Fi setup screens for the camera flow and pushes them onto a shared navigation stack.
 * The three static fields are process-wide state read by UnicornWifiLauncher.launch. That method
 * wraps a screen name in NavArgs under rootGroup and adds a new factory, keyed by that name, to
 * navItems. The fields must be assigned before launch, because a null navItems makes launch do
 * nothing. createScreen later turns the name into a fragment, reusing one already tagged with it.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.KeyedList;
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup;
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment;

import app.unicorn.ui.WifiNetworkFragment;
import app.unicorn.ui.QrCodeFragment;
import app.unicorn.ui.EnrollmentWifiPasswordFragment;
import app.unicorn.ui.ChangeWifiFragment2;

import app.camera.setup2.WifiNetworkSetupFragment;

import app.ui.BaseDiyFragment;

import app.framework.NavItem;
import app.framework.NavGroup;
import app.framework.ScreenItem;

public final class UnicornWifiFragmentFactory extends ScreenItem {
    public static KeyedList<NavItem> navItems;
    public static NavGroup rootGroup;
    public static FragmentManager activeFragmentManager;
    /**
     * Per-instance manager captured from activeFragmentManager at launch time, so later changes to
     * the static do not affect existing factories.
     */
    public final FragmentManager fragmentManager;

    public UnicornWifiFragmentFactory(NavArgs resolver, FragmentManager fragmentManager) {
        super(resolver);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final BaseDiyFragment createScreen() {
        String screenName = (String) args.name;
        BaseDiyFragment fragment = (fragmentManager != null)
                ? (BaseDiyFragment) fragmentManager.findFragmentByTag(screenName)
                : null;

        if (fragment == null) {
            // A null name and any unlisted name, including SETTINGS_CHANGE_NETWORK, all yield
            // ChangeWifiFragment2, so every branch leaves fragment non-null.
            if (screenName == null) {
                fragment = new ChangeWifiFragment2();
            } else {
                switch (screenName) {
                    case "CAMERA_SETUP":
                        fragment = new UnicornCameraSetup();
                        break;
                    case "QR_CODE_INSTRUCTION":
                        fragment = new UnicornQRCodeGenerationFragment(
                                R.drawable.ic_scan,
                                R.string.msg_the_doorbell_will_make
                        );
                        break;
                    case "QR_CODE_VERIFICATION":
                        fragment = new QrCodeFragment();
                        break;
                    case "SELECT_WIFI_NETWORK":
                        fragment = new WifiNetworkSetupFragment();
                        break;
                    case "WIFI_PASSWORD":
                        fragment = new EnrollmentWifiPasswordFragment();
                        break;
                    case "WIFI_ADD_NETWORK":
                        fragment = new WifiNetworkFragment();
                        break;
                    case "SETTINGS_CHANGE_NETWORK":
                    default:
                        // Default case for Wi-Fi flow
                        fragment = new ChangeWifiFragment2();
                        break;
                }
            }

            // Only newly built fragments get the screen name as title, so a reused fragment keeps
            // whatever title it had; for a null name the title is null.
            fragment.title = screenName;
        }

        return fragment;
    }

    public static final class UnicornWifiLauncher {
        public static void launch(String screenName) {
            NavArgs resolver = new NavArgs();
            resolver.name = screenName;
            resolver.parent = UnicornWifiFragmentFactory.rootGroup;
            KeyedList<NavItem> stack = UnicornWifiFragmentFactory.navItems;
            if (stack != null) {
                stack.addKeyed(new UnicornWifiFragmentFactory(resolver, UnicornWifiFragmentFactory.activeFragmentManager),
                        screenName);
            }
        }
    }
}
