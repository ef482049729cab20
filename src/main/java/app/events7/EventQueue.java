package app.events7;

import is.l_2;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

import xr.o_2;

import app.eventconsumers.EventConsumer;

public final class EventQueue {
    public final Object lock = new Object();
    /**
     * Holds at most 512 pending events. Once full, further adds fail or wait, depending on the
     * call used.
     */
    public final ArrayBlockingQueue<Event> queue = new ArrayBlockingQueue<>(512);
    public l_2<? super Event, o_2> listener;

    /**
     * Drained events are dispatched in arrival order. Events queued while dispatch runs are left
     * for the next call.
     */
    public final void dispatchPending(EventConsumer dispatcher) {
        // Drain under the lock, then dispatch outside it
        ArrayList<Event> drained;
        synchronized (lock) {
            drained = new ArrayList<>();
            queue.drainTo(drained);
        }

        for (Event item : drained) {
            dispatcher.invoke(item);
        }
    }
}
