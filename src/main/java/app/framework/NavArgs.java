package app.framework;

/**
 * Where a navigation node sits in a setup flow: its name (the screen key, or the flow's name for a
 * group) and the group that holds it, which is null for the root.
 */
public final class NavArgs {

    public Object parent;
    public Object name;

    public NavArgs() {
    }

    public NavArgs(Object parent, Object name) {
        this.parent = parent;
        this.name = name;
    }
}
