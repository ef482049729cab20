package app.work;

import java.util.HashMap;

import androidx.work.Logger;

import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

/**
 * Holds the scheduler that ScheduleWorkRunnable calls, plus a pending-work map that always starts
 * empty.
 */
public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler scheduler;
    public final HashMap pendingWork;
    public final RunnableScheduler workStore;

    public DelayedWorkTracker(Scheduler scheduler, RunnableScheduler automationRequestState) {
        this.scheduler = scheduler;
        this.workStore = automationRequestState;
        this.pendingWork = new HashMap<>();
    }
}
