/*
 * Builds the screen for one enrollment step. createScreen reads the step name from the NavArgs
 * passed to the ScreenItem constructor and first asks the fragment manager for a fragment under
 * that tag. Only when none is found does it create one of five fragments, one for each known step
 * name.
 */
package app.veldetro;

import androidx.fragment.app.FragmentManager;

import app.framework.NavArgs;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentFragment;
import com.caldeto.tc2.automation.common.view.PartnerDevicesSelectLocationsFragment;
import com.caldeto.tc2.automation.common.view.PartnerNoLocationFragment;
import com.caldeto.tc2.automation.common.view.PartnerSelectDeviceFragment;
import com.caldeto.tc2.automation.partnerdevices.veldetro.view.VeldetroLoginFragment;

/**
 * One step of the Veldetro garage door enrollment flow, named by args.name. A fragment the manager
 * already holds under that name is reused; a new one gets the name as title.
 */
public final class VeldetroTabItem extends ScreenItem {
    public final FragmentManager fragmentManager;

    public VeldetroTabItem(NavArgs args, FragmentManager fragmentManager) {
        super(args);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public BaseDiyFragment createScreen() {
        // The cast throws ClassCastException when args.name holds something other than a String. A
        // null name is carried on to the checks below.
        String tag = (String) args.name;
        BaseDiyFragment screen = null;
        // Without a manager the lookup is skipped and every call builds a new fragment. With a
        // manager, a fragment of another type stored under the tag makes the cast below throw.
        if (fragmentManager != null) {
            screen = (BaseDiyFragment) fragmentManager.findFragmentByTag(tag);
        }
        // A fragment found under the tag keeps whatever title it already has. A null tag with
        // nothing found returns null.
        if (screen != null || tag == null) {
            return screen;
        }
        switch (tag) {
            case "VELDETRO_ENROLLMENT_FLOW":
                screen = new PartnerDevicesEnrollmentFragment();
                break;
            case "VELDETRO_LOGIN":
                screen = new VeldetroLoginFragment();
                break;
            case "VELDETRO_LOCATIONS":
                screen = new PartnerDevicesSelectLocationsFragment();
                break;
            case "VELDETRO_DEVICES":
                screen = new PartnerSelectDeviceFragment();
                break;
            case "VELDETRO_NO_LOCATION":
                screen = new PartnerNoLocationFragment();
                break;
            // An unknown step name leaves screen null, and null is returned without a title being
            // set.
            default:
                break;
        }
        if (screen != null) {
            screen.title = tag;
        }
        return screen;
    }
}
