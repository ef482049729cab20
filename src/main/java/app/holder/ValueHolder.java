package app.holder;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value that several threads read and replace; it starts as {@link State#INITIAL} (no value
 * yet).
 */
public final class ValueHolder<T> {

    /** The current value, or INITIAL before the first one is set. */
    public static final class State<T> extends AtomicReference<Object> {
        public static final Object INITIAL = new Object();
    }

    private final State<T> state;

    public ValueHolder(State<T> state) {
        this.state = state;
    }
}
