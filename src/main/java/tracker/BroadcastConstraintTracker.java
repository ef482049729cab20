/*
 * Base for constraint trackers driven by system broadcasts. startTracking registers one shared
 * receiver with the app context for the subclass's IntentFilter, and stopTracking unregisters it.
 * Each broadcast is passed to the subclass's onReceive(Intent).
 */
package tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import executor.MainThreadExecutor;
import androidx.work.Logger;

public abstract class BroadcastConstraintTracker<T> extends ConstraintTracker<T> {
    @Override
    public final void startTracking() {
        Logger.get().debug(TrackerLog.TAG, getClass().getSimpleName().concat(": registering receiver"));
        IntentFilter intentFilter = getIntentFilter();
        getAppContext().registerReceiver(this.receiver, intentFilter);
    }


    public abstract void onReceive(Intent intent);

    @Override
    public final void stopTracking() {
        Logger.get().debug(TrackerLog.TAG, getClass().getSimpleName().concat(": unregistering receiver"));
        getAppContext().unregisterReceiver(this.receiver);
    }

    public BroadcastConstraintTracker(Context context, MainThreadExecutor strongMainThreadExecutor) {
        super(context, strongMainThreadExecutor);
    }

    /**
     * One instance per tracker, so start and stop register and unregister the same receiver;
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so stopTracking must follow startTracking.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastConstraintTracker.this.onReceive(intent);
        }
    };

    public abstract IntentFilter getIntentFilter();
}
