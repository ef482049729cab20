/*
 * Adds no behaviour: forwards both constructor arguments, so screens come from
 * ScreenFragmentFactory's final createScreen.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

public final class DefaultScreenFragmentFactory extends ScreenFragmentFactory {
    public DefaultScreenFragmentFactory(NavArgs resolver, FragmentManager fragmentManager) {
        super(resolver, fragmentManager);
    }
}
