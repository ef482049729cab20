/*
 * Group node of a navigation tree; its children sit in a keyed list and current is the group's
 * cursor. nextLeaf and previousLeaf walk the leaves in order, descending into child groups and
 * climbing through args.parent when a group runs out of children. They clear the cursor of each
 * group they leave. findChild resolves a key against this group's children and then its ancestors.
 */
package app.framework;

import com.caldeto.tc2.core.utils.KeyedList;

import java.util.Map;

public class NavGroup extends NavItem {

    public final KeyedList<NavItem> children = new KeyedList<>();
    public NavItem current;

    public NavGroup(NavArgs args) {
        this.args = args;
    }

    public void select(int i) {
    }

    /** The step the flow is on; before the first step, the flow's first leaf. */
    public NavItem getCurrentItem() {
        // Because nextLeaf sets current, calling this before the first step also moves the cursor.
        return current != null ? current : nextLeaf();
    }

    public void onNavigate(int i) {

    }

    /**
     * Example: root [a, sub[b, c]], where sub's args.parent is root and no cursors are set.
     * root.nextLeaf gives a, then b (root's cursor moves to sub, sub's to b). sub.nextLeaf then
     * gives c. Called again, sub clears its cursor and asks root, whose cursor is its last child,
     * so root clears too and returns null because it has no parent.
     */
    public final NavItem nextLeaf() {
        NavItem nextLeaf = current;
        if (nextLeaf == null) {
            nextLeaf = (NavItem) children.first();
            current = nextLeaf;
        } else if (nextLeaf == (children.isEmpty() ? null : children.get(((KeyedList) children).size() - 1))) {
            // past the last child: continue in the parent group
            current = null;
            // When args.parent is null the walk ends here and nextLeaf returns null.
            NavGroup n = (NavGroup) args.parent;
            nextLeaf = n != null ? n.nextLeaf() : null;
        } else {
            int nav = ((KeyedList) children).indexOf(current);
            KeyedList<NavItem> t = children;
            nextLeaf = (NavItem) t.get(nav + 1 == t.size() ? 0 : nav + 1);
            current = nextLeaf;
        }

        // A child group continues from its own cursor, which is null on first entry, so it starts
        // at its first leaf.
        if (nextLeaf instanceof NavGroup) {
            return ((NavGroup)nextLeaf).nextLeaf();
        } else {
            return nextLeaf;
        }
    }

    /**
     * From a later child it steps back one. From the first child it clears the cursor and defers
     * to the parent, or returns null when there is no parent. A group reached this way is entered
     * at its last leaf.
     */
    public NavItem previousLeaf() {
        NavItem leaf, firstLeaf = current;
        KeyedList<NavItem> nav = children;
        if (firstLeaf == nav.first()) {
            NavGroup n = (NavGroup) args.parent;
            if (n != null) {
                current = null;
                leaf = n.previousLeaf();
            } else if (nav.contains(current) && current != nav.first()) {
                int pIndex = nav.indexOf(current);
                leaf = nav.get(pIndex - 1 < 0 ? nav.size() - 1 : pIndex - 1);
                current = leaf;
            } else {
                current = null;
                leaf = null;
            }
        } else if (nav.contains(current) && current != nav.first()) {
            int pIndex = nav.indexOf(current);
            leaf = nav.get(pIndex - 1 < 0 ? nav.size() - 1 : pIndex - 1);
            current = leaf;
        } else {
            current = null;
            leaf = null;
        }

        if (leaf instanceof NavGroup) {
            return lastLeaf((NavGroup) leaf);
        } else {
            return leaf;
        }
    }

    /**
     * A group that already has a cursor steps back from it instead of jumping to its last child.
     */
    private static NavItem lastLeaf(NavGroup g) {
        if (g.current == null && !g.children.isEmpty()) {
            g.current = g.children.get(g.children.size() - 1);
            return g.current instanceof NavGroup ? lastLeaf((NavGroup) g.current) : g.current;
        }
        return g.previousLeaf();
    }

    /**
     * Searches only direct children, then ancestors through args.parent. A local hit sets current here.
     * An ancestor lookup clears it. With no parent, a miss leaves current unchanged.
     */
    public final NavItem findChild(String key) {
        NavItem navItem;
        KeyedList<NavItem> nav = children;
        Map map = nav.keyedItems;
        if (map.containsKey(key)) {
            navItem = (NavItem) map.get(key);
            current = navItem;
        } else {
            NavGroup n = (NavGroup) args.parent;
            if (n != null) {
                navItem = n.findChild(key);
                current = null;
            } else {
                navItem = null;
            }
        }
        return navItem;
    }

}
