/*
 * Callable whose behaviour is picked by kind: 0 runs an ApiRequest and stores its response on the
 * request, 1 reads a DoubleAdder sum, and any other value reads an AtomicLong.
 */
package app.network;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.DoubleAdder;

/**
 Description : Runs an ApiRequest or reads a DoubleAdder / AtomicLong, depending on kind
 **/
public final class TaskCallable implements Callable {

    public final int kind;
    public final Object ptr2Inst;

    public TaskCallable(int taskKind, final Object target) {
        kind = taskKind;
        ptr2Inst = target;
    }

    @Override
    public Object call() {
        // ptr2Inst must be of the type matching kind, or the cast in that branch throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                final ApiRequest request = (ApiRequest) ptr2Inst;
                request.response = request.execute();
                return Boolean.FALSE;
            }

            case 1:
                return ((DoubleAdder) ptr2Inst).doubleValue();
            default:
                return ((AtomicLong) ptr2Inst).get();
        }
    }
}
