/*
 * Runs two requests as a primary with a fallback. begin starts only first; a failure of first
 * marks it FAILED and begins second, and a failure of second is reported to parent. Each child's
 * state lives in firstState and secondState, read and written under the lock given to the
 * constructor. The optional parent can veto notifications and image setting, and it receives
 * success and final failure with this pair as the request. The constructor leaves first and second
 * null, so both must be assigned before begin, clear or isResourceSet run.
 */
package app.request8;

public final class PairRequestCoordinator implements RequestCoordinator, Request2 {
    public final RequestCoordinator parent;
    /**
     * Guards both state fields, and every method except isEquivalentTo synchronizes on it; if the
     * parent holds the same object, calls climbing to the parent reenter the monitor instead of
     * taking a second one.
     */
    public final Object lock;
    public RequestCoordinator.State firstState;
    public RequestCoordinator.State secondState;
    /**
     * Volatile so that assignments made after construction are seen by other threads.
     */
    public volatile Request2 first;
    public volatile Request2 second;

    public PairRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.firstState = RequestCoordinator.State.CLEARED;
        this.secondState = RequestCoordinator.State.CLEARED;
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public final RequestCoordinator getRoot() {
        // Climbs parent links to the top; a pair with no parent is its own root.
        RequestCoordinator root = this;
        Object lock = this.lock;
        synchronized(lock) {
            RequestCoordinator parent = this.parent;
            if (parent != null) {
                root = parent.getRoot();
            }

            return root;
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request2 request) {
        boolean result;
        // While first has not failed, only first may report; once it has failed, only second may,
        // and only after it reaches SUCCESS or FAILED. Example: first FAILED, second RUNNING,
        // request second gives false. A parent veto gives false before any of this is checked.
        denied: {
            Object lock = this.lock;
            synchronized(lock) {
                RequestCoordinator parent = this.parent;
                if (parent == null || parent.canNotifyStatusChanged(this)) {
                    RequestCoordinator.State primaryState = this.firstState;
                    RequestCoordinator.State failed = RequestCoordinator.State.FAILED;
                    if (primaryState != failed) {
                        if (!request.equals(this.first)) {
                            break denied;
                        }
                    } else {
                        if (!request.equals(this.second)) {
                            break denied;
                        }

                        RequestCoordinator.State secondaryState = this.secondState;
                        if (secondaryState != RequestCoordinator.State.SUCCESS) {
                            if (secondaryState != failed) {
                                break denied;
                            }
                        }
                    }

                    result = true;
                } else {
                    result = false;
                }

                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final boolean canNotifyCleared(Request2 request) {
        Object lock = this.lock;
        synchronized(lock) {
            RequestCoordinator parent = this.parent;
            // Any child may report clearing; only the parent can refuse.
            return parent == null || parent.canNotifyCleared(this);
        }
    }

    @Override
    public final boolean canSetImage(Request2 request) {
        Object lock = this.lock;
        synchronized(lock) {
            RequestCoordinator parent = this.parent;
            // First may set the image, and second may once first has failed.
            return (parent == null || parent.canSetImage(this)) && (request.equals(this.first)
                    || (this.firstState == RequestCoordinator.State.FAILED && request.equals(this.second)));
        }
    }

    @Override
    public final void onRequestSuccess(Request2 request) {
        Object lock = this.lock;
        synchronized(lock) {
            // The matching child's state becomes SUCCESS, and the parent is told with this pair as
            // the request even when the request matched neither child.
            if (request.equals(this.first)) {
                this.firstState = RequestCoordinator.State.SUCCESS;
            } else if (request.equals(this.second)) {
                this.secondState = RequestCoordinator.State.SUCCESS;
            }

            RequestCoordinator parent = this.parent;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }

        }
    }

    @Override
    public final void onRequestFailed(Request2 request) {
        Object lock = this.lock;
        synchronized(lock) {
            // Any request that is not second, including one that matches neither child, is treated
            // as a failure of first.
            if (!request.equals(this.second)) {
                // The first request failed: fall back to the second one.
                this.firstState = RequestCoordinator.State.FAILED;
                // The RUNNING guard keeps repeated failures of first from beginning second twice;
                // the parent hears nothing until second fails too.
                if (this.secondState != RequestCoordinator.State.RUNNING) {
                    this.secondState = RequestCoordinator.State.RUNNING;
                    this.second.begin();
                }

            } else {
                this.secondState = RequestCoordinator.State.FAILED;
                RequestCoordinator parent = this.parent;
                if (parent != null) {
                    parent.onRequestFailed(this);
                }

            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean result;
        Object lock = this.lock;
        synchronized(lock) {
            // True when either child is RUNNING; PAUSED counts as not running.
            if (this.firstState != RequestCoordinator.State.RUNNING) {
                RequestCoordinator.State state = this.secondState;
                RequestCoordinator.State running = RequestCoordinator.State.RUNNING;
                if (state != running) {
                    result = false;
                    return result;
                }
            }

            result = true;
            return result;
        }
    }

    @Override
    public final boolean isComplete() {
        boolean result;
        Object lock = this.lock;
        synchronized(lock) {
            // True when either child succeeded, so first FAILED with second SUCCESS counts as
            // complete.
            if (this.firstState != RequestCoordinator.State.SUCCESS) {
                RequestCoordinator.State state = this.secondState;
                RequestCoordinator.State success = RequestCoordinator.State.SUCCESS;
                if (state != success) {
                    result = false;
                    return result;
                }
            }

            result = true;
            return result;
        }
    }

    @Override
    public final boolean isResourceSet() {
        boolean result;
        Object lock = this.lock;
        synchronized(lock) {
            // Asks the children directly instead of reading the recorded states; second is queried
            // only when first has no resource.
            if (!this.first.isResourceSet()) {
                Request2 second = this.second;
                if (!second.isResourceSet()) {
                    result = false;
                    return result;
                }
            }

            result = true;
            return result;
        }
    }

    @Override
    public final boolean isCleared() {
        boolean result;
        Object lock = this.lock;
        synchronized(lock) {
            // True only when both states are CLEARED, which holds right after construction and
            // after clear.
            if (this.firstState == RequestCoordinator.State.CLEARED) {
                RequestCoordinator.State state = this.secondState;
                RequestCoordinator.State cleared = RequestCoordinator.State.CLEARED;
                if (state == cleared) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        }
    }

    @Override
    public final void begin() {
        Object lock = this.lock;
        synchronized(lock) {
            // Starts only first, and only when it is not already RUNNING, so repeat calls do
            // nothing; second starts only through onRequestFailed. After pause, first is PAUSED
            // and a new begin restarts it, while a paused second stays paused.
            if (this.firstState != RequestCoordinator.State.RUNNING) {
                this.firstState = RequestCoordinator.State.RUNNING;
                this.first.begin();
            }

        }
    }

    @Override
    public final void clear() {
        Object lock = this.lock;
        synchronized(lock) {
            // first is cleared unconditionally; second only when its state is not already CLEARED.
            this.firstState = RequestCoordinator.State.CLEARED;
            this.first.clear();
            if (this.secondState != RequestCoordinator.State.CLEARED) {
                this.secondState = RequestCoordinator.State.CLEARED;
                this.second.clear();
            }

        }
    }

    @Override
    public final void pause() {
        Object lock = this.lock;
        synchronized(lock) {
            // Only a RUNNING child is paused; finished or cleared children keep their state.
            if (this.firstState == RequestCoordinator.State.RUNNING) {
                this.firstState = RequestCoordinator.State.PAUSED;
                this.first.pause();
            }

            if (this.secondState == RequestCoordinator.State.RUNNING) {
                this.secondState = RequestCoordinator.State.PAUSED;
                this.second.pause();
            }

        }
    }

    @Override
    public final boolean isEquivalentTo(Request2 other) {
        boolean result = false;
        // Reads the other pair's children without taking either lock; any other type, or a
        // mismatch in either position, gives false.
        if (other instanceof PairRequestCoordinator) {
            PairRequestCoordinator pair = (PairRequestCoordinator) other;
            if (this.first.isEquivalentTo(pair.first) && this.second.isEquivalentTo(pair.second)) {
                result = true;
            }
        }

        return result;
    }
}
