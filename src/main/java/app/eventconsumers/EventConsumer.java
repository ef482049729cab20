package app.eventconsumers;

import app.events7.Event;

/** Receives the events EventQueue.dispatchPending drains, in arrival order. */
public interface EventConsumer {
    void invoke(Event event);
}
