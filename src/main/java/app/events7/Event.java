package app.events7;

/** An event that EventQueue holds until it is dispatched; the queue reads nothing from it. */
public interface Event {
}
