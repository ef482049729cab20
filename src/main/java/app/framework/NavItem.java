package app.framework;

import androidx.appcompat.widget.h_2;

/**
 * Base for navigation nodes; every node keeps its construction data in args.
 */
public abstract class NavItem {

    public h_2 args;
}
