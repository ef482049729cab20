/*
 * Same launch-and-build pattern as UnicornWifiFragmentFactory, but with separate static navItems,
 * rootGroup and activeFragmentManager, so setting one class's fields does not set the other's. Its
 * table differs for CAMERA_SETUP (Vx5CameraSetupFragment), SELECT_WIFI_NETWORK
 * (WifiNetworkChangeFragment) and the QR_CODE_INSTRUCTION resources. SETTINGS_CHANGE_NETWORK gets
 * ChangeWifiInstructionFragment here rather than the fallback.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.KeyedList;
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment;

import app.unicorn.ui.WifiNetworkFragment;
import app.unicorn.ui.QrCodeFragment;
import app.unicorn.ui.ChangeWifiFragment2;
import app.unicorn.ui.EnrollmentWifiPasswordFragment;
import app.unicorn.ui.ChangeWifiInstructionFragment;

import app.camera.setup2.WifiNetworkChangeFragment;
import app.camera.setup2.Vx5CameraSetupFragment;

import app.ui.BaseDiyFragment;

import app.framework.NavItem;
import app.framework.NavGroup;
import app.framework.ScreenItem;

public final class WifiFlowFragmentFactory extends ScreenItem {
    public static KeyedList<NavItem> navItems;
    public static NavGroup rootGroup;
    public static FragmentManager activeFragmentManager;
    /**
     * Captured from activeFragmentManager when launch constructs the factory; null disables reuse
     * of tagged fragments.
     */
    public final FragmentManager fragmentManager;

    public WifiFlowFragmentFactory(NavArgs resolver, FragmentManager fragmentManager) {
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
            // Null and unlisted names fall back to ChangeWifiFragment2, so fragment is never null
            // when the title is set below.
            if (screenName == null) {
                fragment = new ChangeWifiFragment2();
            } else {
                switch (screenName) {
                    case "CAMERA_SETUP":
                        fragment = new Vx5CameraSetupFragment();
                        break;
                    case "QR_CODE_INSTRUCTION":
                        fragment = new UnicornQRCodeGenerationFragment(
                                R.drawable.ic_indoor_camera_pair,
                                R.string.msg_the_camera_will_make
                        );
                        break;
                    case "QR_CODE_VERIFICATION":
                        fragment = new QrCodeFragment();
                        break;
                    case "SELECT_WIFI_NETWORK":
                        fragment = new WifiNetworkChangeFragment();
                        break;
                    case "WIFI_PASSWORD":
                        fragment = new EnrollmentWifiPasswordFragment();
                        break;
                    case "WIFI_ADD_NETWORK":
                        fragment = new WifiNetworkFragment();
                        break;
                    case "SETTINGS_CHANGE_NETWORK":
                        fragment = new ChangeWifiInstructionFragment();
                        break;
                    default:
                        fragment = new ChangeWifiFragment2();
                        break;
                }
            }

            // Reused fragments skip this assignment and keep their existing title; a null name
            // leaves the title null.
            fragment.title = screenName;
        }

        return fragment;
    }

    public static final class WifiFlowLauncher {
        public static void launch(String screenName) {
            NavArgs resolver = new NavArgs();
            resolver.name = screenName;
            // rootGroup is read at launch time, so the parent recorded in NavArgs is whatever
            // group is current when launch runs.
            resolver.parent = WifiFlowFragmentFactory.rootGroup;
            KeyedList<NavItem> stack = WifiFlowFragmentFactory.navItems;
            // With navItems unset, the call silently drops the screen and nothing navigates.
            if (stack != null) {
                stack.addKeyed(new WifiFlowFragmentFactory(resolver, WifiFlowFragmentFactory.activeFragmentManager),
                        screenName);
            }
        }
    }
}
