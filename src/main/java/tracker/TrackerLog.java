package tracker;

import androidx.work.Logger;

/**
 * The log tag that the constraint trackers of this package write under.
 */
public final class TrackerLog {
    public static final String TAG = Logger.tagWithPrefix("BroadcastConstraintTracker");

    private TrackerLog() {
    }
}
