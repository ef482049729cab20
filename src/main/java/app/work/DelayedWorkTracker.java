package app.work;

import java.util.HashMap;

import androidx.work.Logger;

import automation.AutomationRequestState;

/**
 * Holds the scheduler that ScheduleWorkRunnable calls, plus a pending-work map that always starts
 * empty.
 */
public final class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final Scheduler scheduler;
    public final HashMap pendingWork;
    public final AutomationRequestState workStore;

    public DelayedWorkTracker(Scheduler scheduler, AutomationRequestState automationRequestState) {
        this.scheduler = scheduler;
        this.workStore = automationRequestState;
        this.pendingWork = new HashMap<>();
    }
}
