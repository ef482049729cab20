/*
 * Runnable that, when run, logs the WorkSpec id at debug level under DelayedWorkTracker's TAG and
 * then passes that WorkSpec to the tracker's Scheduler; both the tracker and the work are fixed at
 * construction.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;

public final class ScheduleWorkRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec work;

    public ScheduleWorkRunnable(DelayedWorkTracker delayedWorkTracker, WorkSpec workSpec) {
        this.tracker = delayedWorkTracker;
        this.work = workSpec;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + this.work.id);
        this.tracker.scheduler.schedule(this.work);
    }
}
