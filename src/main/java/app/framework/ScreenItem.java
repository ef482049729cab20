/*
 * Leaf navigation node; subclasses override createScreen, which returns null here.
 */
package app.framework;

import app.ui.BaseDiyFragment;

public class ScreenItem extends NavItem {

    public ScreenItem(NavArgs args) {
        this.args = args;
    }

    public BaseDiyFragment createScreen() {
        return null;
    }
}
