/*
 * Groups a WorkManager Scheduler, a RunnableScheduler and an initially empty pending-work map
 * under a prefixed log TAG; ScheduleWorkRunnable reads the scheduler and TAG to hand one WorkSpec
 * on.
 */
package app.work;

import java.util.HashMap;

import androidx.work.Logger;

import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler scheduler;
    public final HashMap pendingWork;
    public final RunnableScheduler workStore;

    public DelayedWorkTracker(Scheduler scheduler, RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.workStore = runnableScheduler;
        this.pendingWork = new HashMap<>();
    }
}
