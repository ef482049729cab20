/*
 * Lifecycle and status contract of a request, which coordinators such as PairRequestCoordinator
 * drive and query.
 */
package app.request8;

public interface Request2 {
    boolean isResourceSet();

    boolean isEquivalentTo(Request2 other);

    void clear();

    boolean isCleared();

    void begin();

    boolean isRunning();

    boolean isComplete();

    void pause();
}
