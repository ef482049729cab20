package app.holder;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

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
    private final BehaviorSubject<T> values = BehaviorSubject.create();

    public ValueHolder(State<T> state) {
        this.state = state;
    }

    /** The current value (once there is one) and each later one, as a stream. */
    public Observable<T> asObservable() {
        return values.hide();
    }
}
