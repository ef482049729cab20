/*
 * Buffers up to 512 events and hands them to an EventConsumer in arrival order when
 * dispatchPending is called.
 */
package app.events7;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;


import app.eventconsumers.EventConsumer;

public final class EventQueue {
    public final Object lock = new Object();
    public final ArrayBlockingQueue<Event> queue = new ArrayBlockingQueue<>(512);
    public Function1<? super Event, Unit> listener;

    public final void dispatchPending(EventConsumer dispatcher) {
        // Drain under the lock, then dispatch outside it
        ArrayList<Event> drained;
        synchronized (lock) {
            drained = new ArrayList<>();
            queue.drainTo(drained);
        }

        // Only the snapshot taken above is dispatched; events enqueued after the drain wait for
        // the next call.
        for (Event item : drained) {
            dispatcher.invoke(item);
        }
    }
}
