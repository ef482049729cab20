/*
 * Builds the keyed children of a navigation group, choosing the set by variant. Any variant other
 * than 1 gets one child for each EnrollFlow value, keyed by that value. Variant 1 starts with only
 * the connectivity-instruction panel. select(1) adds six Wi-Fi setup panels, and onNavigate(1)
 * removes them again under the same keys.
 */
package panel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager;

import app.framework.NavArgs;
import app.framework.NavGroup;
import app.framework.NavItem;
import enroll.EnrollFlow;

public final class PanelPagerAdapter extends NavGroup {

    public final FragmentManager fragmentManager;
    public final int variant;

    public PanelPagerAdapter(NavArgs holder, final FragmentManager fragmentManager, int variant) {
        super(holder);
        this.variant = variant;
        this.fragmentManager = fragmentManager;
        // Children are cleared before either branch so only this constructor's items remain; the
        // early return keeps the instruction panel out of the enrollment set.
        if (variant != 1) {
            children.clear();
            for (final EnrollFlow value: EnrollFlow.values()) {
                final String portalName = value.getValue();
                // Enrollment children pass 0 as the third PanelItem argument, while addPanel
                // passes 1.
                children.addKeyed(new PanelItem(new NavArgs(this, value.getValue()), this.fragmentManager, 0), portalName);
            }
            return;

        }
        children.clear();
        String panel = "PANEL_CONNECTIVITY_INSTRUCTION";
        addPanel(panel);
    }

    @Override
    public final void select(int flags){
        switch(variant){
            case 1: {
                if (flags == 1) {
                    addPanel("PANEL_CONNECTIVITY_LIST");
                    addPanel("PANEL_SETUP_WIFI");
                    addPanel("PANEL_WIFI_CREDENTIALS");
                    addPanel("WIFI_ADD_NETWORK");
                    addPanel("WIFI_SECURITY");
                    addPanel("PANEL_SETUP_WIFI_SUCCESS");
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onNavigate(int flags) {
        switch (variant) {
            case 1: {
                if (flags == 1) {
                    // Each panel is looked up in keyedItems and removed under the same key, so
                    // these six keys must stay in step with the six that select adds.
                    children.removeKeyed((NavItem) children.keyedItems.get("PANEL_CONNECTIVITY_LIST"), "PANEL_CONNECTIVITY_LIST");
                    children.removeKeyed((NavItem) children.keyedItems.get("PANEL_SETUP_WIFI"), "PANEL_SETUP_WIFI");
                    children.removeKeyed((NavItem) children.keyedItems.get("PANEL_WIFI_CREDENTIALS"), "PANEL_WIFI_CREDENTIALS");
                    children.removeKeyed((NavItem) children.keyedItems.get("WIFI_ADD_NETWORK"), "WIFI_ADD_NETWORK");
                    children.removeKeyed((NavItem) children.keyedItems.get("WIFI_SECURITY"), "WIFI_SECURITY");
                    children.removeKeyed((NavItem) children.keyedItems.get("PANEL_SETUP_WIFI_SUCCESS"), "PANEL_SETUP_WIFI_SUCCESS");
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The panel name serves both as its NavArgs name and as its key, which is how onNavigate finds
     * it again.
     */
    public final void addPanel(String portal) {
        NavArgs holder = new NavArgs();
        holder.name = portal;
        holder.parent = this;
        PanelItem item = new PanelItem(holder, this.fragmentManager, 1);
        children.addKeyed(item, portal);
    }
}
