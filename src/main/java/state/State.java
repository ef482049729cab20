/*
 * A single shared State instance with no fields of its own.
 */
package state;

public final class State {

    //-------------------------------------------------------------------------
    public static final State INSTANCE = new State();
}
