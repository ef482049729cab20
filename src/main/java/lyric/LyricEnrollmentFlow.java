package lyric;

import androidx.fragment.app.FragmentManager;

import app.framework.NavArgs;
import app.framework.NavGroup;
import app.wifisetup.ScreenFragmentFactory;

/**
 * The Lyric partner enrollment flow: welcome, sign-in, location, devices and the no-location
 * screen, in this order, each keyed by its screen name.
 */
public final class LyricEnrollmentFlow extends NavGroup {

    public final FragmentManager fragmentManager;

    public LyricEnrollmentFlow(NavArgs args, FragmentManager fragmentManager) {
        super(args);
        this.fragmentManager = fragmentManager;
        children.clear();
        addStep("LYRIC_ENROLLMENT_FLOW");
        addStep("LYRIC_LOGIN");
        addStep("LYRIC_LOCATIONS");
        addStep("LYRIC_DEVICES");
        addStep("LYRIC_NO_LOCATION");
    }

    private void addStep(String name) {
        // Flow 1 of ScreenFragmentFactory holds the Lyric screens.
        children.addKeyed(new ScreenFragmentFactory(new NavArgs(this, name), fragmentManager, 1), name);
    }
}
