/*
 * Static lock and insertion-ordered registry are shared by all instances; each instance owns its
 * own SharedStore and EventQueue.
 */
package app.events7;

import java.util.LinkedHashMap;

public final class EventCenter {
    public static final Object lock = new Object();
    public static final LinkedHashMap registry = new LinkedHashMap();
    public final SharedStore store = new SharedStore();
    public final EventQueue eventQueue = new EventQueue();
}
