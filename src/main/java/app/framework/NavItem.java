/*
 * Base of navigation tree nodes; args carries the node's name and its parent group.
 */
package app.framework;

public abstract class NavItem {

    public NavArgs args;
}
