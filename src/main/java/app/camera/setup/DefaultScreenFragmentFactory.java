package app.camera.setup;

import androidx.appcompat.widget.h_2;
import androidx.fragment.app.FragmentManager;

/**
 * Adds nothing, so screen names resolve exactly as in ScreenFragmentFactory.
 */
public final class DefaultScreenFragmentFactory extends ScreenFragmentFactory {
    public DefaultScreenFragmentFactory(h_2 resolver, FragmentManager fragmentManager) {
        super(resolver, fragmentManager);
    }
}
