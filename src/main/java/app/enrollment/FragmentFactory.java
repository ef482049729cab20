/*
 * Builds the fragment for a navigation item from the String held in the item's args.name. The type
 * code picks one of three tag tables: 0 for the CARRIER_ tags, 1 for the TCC_ tags, and any other
 * value for the setup step tags. Each branch first looks in the FragmentManager for a fragment
 * already registered under that tag and reuses it. Only when none is found does it construct a new
 * one. Branch 0 and the setup branch set the tag as the new fragment's title and can return null
 * for an unknown tag. Branch 1 always returns a fragment.
 */
package app.enrollment;

import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.automation.common.view.PartnerNoLocationFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesLoginFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesSelectLocationsFragment;
import com.caldeto.tc2.automation.common.view.PartnerSelectDeviceFragment;
import com.caldeto.tc2.automation.partnerdevices.carrier.view.CarrierLoginFragment;
import com.caldeto.tc2.ellefen.view.DoorLockSelectionFragment;
import com.caldeto.tc2.ellefen.view.EdimaxAddNetworkFragment;
import com.caldeto.tc2.ellefen.view.EdimaxSecurityFragment;
import com.caldeto.tc2.ellefen.view.PartitionSelectFragment;
import com.caldeto.tc2.ellefen.view.WifiCredentialFragment;
import com.caldeto.tc2.ellefen.view.ElleFenAirplaneModeToggleFragment;
import com.caldeto.tc2.ellefen.view.ElleFenNewStartSetupFragment;
import com.caldeto.tc2.ellefen.view.ElleFenNewWifiInfoFragment;

import app.framework.NavArgs;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;

/**
 * Keeps the nav args it inherits from ScreenItem, plus a FragmentManager that may be null and a
 * fixed type code that createScreen reads on every call.
 */
public final class FragmentFactory extends ScreenItem {
    public final FragmentManager fragmentManager;
    /**
     * 0 selects the CARRIER_ tags, 1 selects the TCC_ tags, and any other value selects the setup
     * tags.
     */
    public final int type;

    /**
     * The int argument becomes the type code and never changes afterwards.
     */
    public FragmentFactory(NavArgs item, FragmentManager fragmentManager, int i) {
        super(item);
        this.type = i;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns a fragment found by tag in preference to a new one, so a fragment already added
     * under that tag is reused rather than duplicated.
     */
    @Override
    public final BaseDiyFragment createScreen() {
        int i = this.type;
        FragmentManager fragmentManager = this.fragmentManager;
        BaseDiyFragment newFragment = null;
        switch (i) {
            case 0: {
                // The nav item's args.name must hold a String, or this cast throws.
                String tag = (String) this.args.name;
                // With no FragmentManager the lookup is skipped, and every call builds a fresh
                // fragment.
                if (fragmentManager != null) {
                    newFragment = (BaseDiyFragment) fragmentManager.findFragmentByTag(tag);
                }
                if (newFragment == null) {
                    // A null tag builds nothing in this branch, so the method returns null.
                    if (tag != null) {
                        switch (tag) {
                            case "CARRIER_DEVICES":
                                newFragment = new PartnerSelectDeviceFragment();
                                break;
                            case "CARRIER_ENROLLMENT_FLOW":
                                newFragment = new PartnerDevicesEnrollmentFragment();
                                break;
                            case "CARRIER_NO_LOCATION":
                                newFragment = new PartnerNoLocationFragment();
                                break;
                            case "CARRIER_LOGIN":
                                newFragment = new CarrierLoginFragment();
                                break;
                            case "CARRIER_LOCATIONS":
                                newFragment = new PartnerDevicesSelectLocationsFragment();
                                break;
                            default:
                                break;
                        }
                    }
                    // Only newly built fragments get the tag as title; a reused fragment keeps its
                    // current title.
                    if (newFragment != null) {
                        newFragment.title = tag;
                    }
                }
                // Example: tag "CARRIER_LOGIN" with nothing registered yields a new
                // CarrierLoginFragment titled "CARRIER_LOGIN". Tag "TCC_LOGIN" in this branch
                // matches no case and yields null.
                return newFragment;
            }
            case 1: {
                String tag = (String) this.args.name;
                if (fragmentManager != null) {
                    newFragment = (BaseDiyFragment) fragmentManager.findFragmentByTag(tag);
                }
                if (newFragment == null) {
                    if (tag != null) {
                        // These cases return the new fragment directly, so unlike the other
                        // branches no title is set on it.
                        switch (tag) {
                            case "TCC_ENROLLMENT_FLOW":
                                return new PartnerDevicesEnrollmentFragment();
                            case "TCC_DEVICES":
                                return new PartnerSelectDeviceFragment();
                            case "TCC_LOCATIONS":
                                return new PartnerDevicesSelectLocationsFragment();
                            case "TCC_NO_LOCATION":
                                return new PartnerNoLocationFragment();
                            case "TCC_LOGIN":
                                return new PartnerDevicesLoginFragment();
                            default:
                                break;
                        }
                    }
                    // unknown or missing tags fall back to the login screen
                    newFragment = new PartnerDevicesLoginFragment();
                }
                // Example: tag "CARRIER_LOGIN" under type 1 matches no case and yields a
                // PartnerDevicesLoginFragment.
                return newFragment;
            }
            default: {
                String tag = (String) this.args.name;
                if (fragmentManager != null) {
                    newFragment = (BaseDiyFragment) fragmentManager.findFragmentByTag(tag);
                }
                if (newFragment == null) {
                    // The three wifi and airplane mode tags share one fragment class, and each
                    // still gets its own tag as title below.
                    switch (tag) {
                        case "START_SETUP":
                            newFragment = new ElleFenNewStartSetupFragment();
                            break;
                        case "WIFI_SECURITY":
                            newFragment = new EdimaxSecurityFragment();
                            break;
                        case "LOCK_LIST":
                            newFragment = new DoorLockSelectionFragment();
                            break;
                        case "turn_on_wifi":
                        case "turn_off_airplane_mode":
                        case "turn_on_airplane_mode":
                            newFragment = new ElleFenAirplaneModeToggleFragment();
                            break;
                        case "ADD_NEW_NETWORK":
                            newFragment = new EdimaxAddNetworkFragment();
                            break;
                        case "CONNECT_WIFI":
                            newFragment = new ElleFenNewWifiInfoFragment();
                            break;
                        case "CONFIGURATION_COMPLETE":
                            newFragment = new WifiCredentialFragment();
                            break;
                        case "PARTITION_LIST":
                            newFragment = new PartitionSelectFragment();
                            break;
                    }
                    // An unmatched tag leaves newFragment null, and the method returns null.
                    if (newFragment != null) {
                        newFragment.title = tag;
                    }
                }
                return newFragment;
            }
        }
    }
}
