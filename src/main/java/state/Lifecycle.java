/*
 * One global instance holds a shared atomic reference to a State, which stays null until something
 * sets it.
 */
package state;

import java.util.concurrent.atomic.AtomicReference;

public final class Lifecycle {

    //-------------------------------------------------------------------------
    public static final Lifecycle INSTANCE = new Lifecycle();

    //-------------------------------------------------------------------------
    public final AtomicReference<State> state = new AtomicReference<>();
}
