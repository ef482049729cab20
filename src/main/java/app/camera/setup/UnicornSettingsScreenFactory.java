/*
 * Builds the fragment for a named troubleshooting settings screen. createScreen reuses a fragment
 * registered in the FragmentManager with the name as its tag. Otherwise it picks one of three
 * overridable create methods by name, with troubleshooting as the default. Launcher.launch
 * registers a new factory for a screen in the static cache, keyed by its name, and reads navRoot
 * and sharedFragmentManager at the moment of the call.
 */
package app.camera.setup;

import app.settings.TroubleshootSettingsFragment;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.core.utils.KeyedList;

import app.camera.setup2.FactoryResetFragment;
import app.camera.setup2.RemoveFromWallStep;
import app.framework.NavGroup;
import app.framework.NavItem;
import app.framework.ScreenItem;
import app.ui.BaseDiyFragment;

/**
 * The class is not final and the create methods are public and overridable, so a subclass can swap
 * any of the three screens without changing the name mapping.
 */
public class UnicornSettingsScreenFactory extends ScreenItem {

    public final FragmentManager fragmentManager;

    public UnicornSettingsScreenFactory(NavArgs args, FragmentManager fragmentManager) {
        super(args);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public BaseDiyFragment createScreen() {
        String screen = (String) args.name;
        FragmentManager fragmentManager = this.fragmentManager;
        BaseDiyFragment fragment = null;
        if (fragmentManager != null) {
            fragment = (BaseDiyFragment) fragmentManager.findFragmentByTag(screen);
        }
        if (fragment == null) {
            if (screen != null) {
                // Every path yields a fragment, including a null name, SETTINGS_TROUBLESHOOT and
                // any unknown name, which all use createDefaultScreen. The title assignment below
                // therefore runs on a non-null fragment as long as the create methods return one.
                switch (screen) {
                    case "FACTORY_RESET":
                        fragment = createFactoryResetScreen();
                        break;
                    case "REMOVE_FROM_WALL_PLATE":
                        fragment = createRemoveFromWallScreen();
                        break;
                    case "SETTINGS_TROUBLESHOOT":
                        fragment = createDefaultScreen();
                        break;
                    default:
                        fragment = createDefaultScreen();
                        break;
                }
            } else {
                fragment = createDefaultScreen();
            }
            // Only new fragments are titled; a null name gives a null title.
            fragment.title = screen;
        }
        return fragment;
    }

    public BaseDiyFragment createDefaultScreen() {
        return new TroubleshootSettingsFragment();
    }

    public BaseDiyFragment createFactoryResetScreen() {
        return new FactoryResetFragment();
    }

    public BaseDiyFragment createRemoveFromWallScreen() {
        return new RemoveFromWallStep();
    }

    public static final class Launcher {
        public static void launch(String scr) {
            NavArgs args = new NavArgs();
            args.name = (Object) scr;
            args.parent = (NavGroup) UnicornSettingsScreenFactory.navRoot;
            KeyedList<NavItem> c = UnicornSettingsScreenFactory.cache;
            if (c != null) {
                KeyedList<NavItem> cache = c;
                // Launch always builds this base class, so a subclass's overridden screens are not
                // used for screens launched here.
                UnicornSettingsScreenFactory ss = new UnicornSettingsScreenFactory(args, UnicornSettingsScreenFactory.sharedFragmentManager);
                String g = scr;
                cache.addKeyed(ss, g);
            }
        }
    }

    public static NavGroup navRoot;
    public static KeyedList<NavItem> cache;
    public static FragmentManager sharedFragmentManager;

}
