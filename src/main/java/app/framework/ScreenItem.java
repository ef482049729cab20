package app.framework;

import androidx.appcompat.widget.h_2;

import app.ui.BaseDiyFragment;

public class ScreenItem extends NavItem {

    public ScreenItem(h_2 args) {
        this.args = args;
    }

    /**
     * Returns null here; the factories override it to build their fragment.
     */
    public BaseDiyFragment createScreen() {
        return null;
    }
}
