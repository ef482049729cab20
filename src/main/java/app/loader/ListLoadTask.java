/*
 * Resolves a step name into a fragment. The fragment manager is searched first, using the name as
 * the tag, and a new fragment is built only when nothing is found. For type 0 the name is matched
 * against the values of the AlteTecFlow entries, and for type 1 against fixed strings. Any other
 * type or an unknown name yields null. New fragments get the name as their title, and reused ones
 * are returned unchanged.
 */
package app.loader;

import androidx.fragment.app.FragmentManager;

import altetec.AlteTecFlow;
import app.altetec.auth.AlteTecAuthFragment;
import app.framework.NavArgs;
import app.peltador.view.FtuiCameraListFragment;
import app.peltador.view.FtuiDeviceListFragment;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesSelectLocationsFragment;
import com.caldeto.tc2.automation.common.view.PartnerNoLocationFragment;
import com.caldeto.tc2.automation.common.view.PartnerSelectDeviceFragment;
import com.caldeto.tc2.ftui.installer.view.FtuiAddDeviceFragment;

/**
 * Builds the screen of one list-flow step, named by the step's args.name. Type 0 is the August
 * lock enrollment flow (the steps of AlteTecFlow), type 1 the installer's device lists
 * (DeviceListPresenter). A fragment the manager already holds under the step name is reused.
 */
public final class ListLoadTask extends ScreenItem {
    public final FragmentManager fragmentManager;
    public final int type;

    public ListLoadTask(NavArgs args, FragmentManager fragmentManager, int type) {
        super(args);
        this.fragmentManager = fragmentManager;
        this.type = type;
    }

    @Override
    public BaseDiyFragment createScreen() {
        // The cast assumes args.name holds a String or null; any other type throws
        // ClassCastException.
        String tag = (String) args.name;
        BaseDiyFragment screen = null;
        if (fragmentManager != null) {
            screen = (BaseDiyFragment) fragmentManager.findFragmentByTag(tag);
        }
        // A null tag returns null here, before the equals calls or the switch on it could throw a
        // NullPointerException.
        if (screen != null || tag == null) {
            return screen;
        }
        if (type == 0) {
            if (tag.equals(AlteTecFlow.AUGUST_LOCK_ENROLLMENT_FLOW.getValue())) {
                screen = new PartnerDevicesEnrollmentFragment();
            } else if (tag.equals(AlteTecFlow.AUGUST_LOCK_LOGIN_FLOW.getValue())) {
                screen = new AlteTecAuthFragment();
            } else if (tag.equals(AlteTecFlow.AUGUST_LOCK_LOCATION_FLOW.getValue())) {
                screen = new PartnerDevicesSelectLocationsFragment();
            } else if (tag.equals(AlteTecFlow.AUGUST_LOCK_DEVICES_FLOW.getValue())) {
                screen = new PartnerSelectDeviceFragment();
            } else if (tag.equals(AlteTecFlow.AUGUST_LOCK_DEVICES_NO_LOCATION_FLOW.getValue())) {
                screen = new PartnerNoLocationFragment();
            }
        } else if (type == 1) {
            // A String switch compares with equals, so names must match exactly: "CAMERA_LIST"
            // matches but "camera_list" falls to default.
            switch (tag) {
                case "ADD_DEVICE":
                    screen = new FtuiAddDeviceFragment();
                    break;
                case "CAMERA_LIST":
                    screen = new FtuiCameraListFragment();
                    break;
                case "DEVICE_LIST":
                    screen = new FtuiDeviceListFragment();
                    break;
                default:
                    break;
            }
        }
        if (screen != null) {
            // Only newly built fragments get the title; a reused one keeps whatever title it
            // already had.
            screen.title = tag;
        }
        return screen;
    }
}
