/*
 * Defines the ordered screens of the Wi-Fi setup navigation group: LOGIN, SKYBELL_LIST,
 * PARTITION_LIST, LOCK_LIST and CONFIGURATION_COMPLETE. Each screen is a ListLoadTask keyed by its
 * name and parented to this group. Going back from SKYBELL_LIST jumps to the first screen; from
 * any other screen the base class handles the step.
 */
package app.wifisetup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import app.framework.NavGroup;
import app.framework.NavItem;
import app.loader.ListLoadTask;

import com.caldeto.tc2.core.utils.KeyedList;

public final class SetupStepRegistry extends NavGroup {
    public final FragmentManager fragmentManager;

    public SetupStepRegistry(NavArgs activity, FragmentManager fm) {
        super(activity);
        this.fragmentManager = fm;
        // Clearing first leaves these five steps as the only children, in registration order.
        this.children.clear();
        registerStep("LOGIN");
        registerStep("SKYBELL_LIST");
        registerStep("PARTITION_LIST");
        registerStep("LOCK_LIST");
        registerStep("CONFIGURATION_COMPLETE");
    }

    @Override
    public final NavItem previousLeaf() {
        if (((String) this.current.args.name).equalsIgnoreCase("SKYBELL_LIST")) {
            KeyedList<NavItem> keyedList = this.children;
            // current is moved as well, so that the next navigation call continues from the first
            // step.
            this.current = keyedList.first();
            return keyedList.first();
        }
        return super.previousLeaf();
    }

    public final void registerStep(String name) {
        NavArgs args = new NavArgs();
        args.name = name;
        args.parent = this;
        this.children.addKeyed(new ListLoadTask(args, this.fragmentManager, 2), name);
    }
}
