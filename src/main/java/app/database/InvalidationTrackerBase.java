/*
 * InvalidationTracker.Observer subtype that adds no members or behavior of its own.
 */
package app.database;

public final class InvalidationTrackerBase extends InvalidationTracker.Observer {
}
