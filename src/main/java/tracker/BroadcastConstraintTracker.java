package tracker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker$broadcastReceiver$1;

import executor.MainThreadExecutor;
import androidx.work.Logger;

/**
 * Tracks state T through one broadcast receiver, registered on the context with the subclass's
 * intent filter.
 */
public abstract class BroadcastConstraintTracker<T> extends StateTracker<T> {
    @Override
    public final void startTracking() {
        Logger.get().log(TrackerLog.TAG, getClass().getSimpleName().concat(": registering receiver"));
        // The filter is requested on every start, so a subclass must be able to build it whenever
        // tracking begins.
        IntentFilter intentFilter = getIntentFilter();
        this.context.registerReceiver(this.receiver, intentFilter);
    }


    public abstract void onReceive(Intent intent);

    @Override
    public final void stopTracking() {
        Logger.get().log(TrackerLog.TAG, getClass().getSimpleName().concat(": unregistering receiver"));
        BroadcastReceiverConstraintTracker$broadcastReceiver$1 broadcastReceiverConstraintTracker$broadcastReceiver$1 = this.receiver;
        // Must pair with startTracking. Android throws IllegalArgumentException when unregistering
        // a receiver that is not registered.
        this.context.unregisterReceiver(broadcastReceiverConstraintTracker$broadcastReceiver$1);
    }

    public BroadcastConstraintTracker(Context context, MainThreadExecutor strongMainThreadExecutor) {
        super(context, strongMainThreadExecutor);
    }

    /**
     * This is assigned only after the super constructor returns, so it is still null if used from
     * StateTracker's constructor. Start and stop always use this same object.
     */
    public final BroadcastReceiverConstraintTracker$broadcastReceiver$1 receiver
            = new BroadcastReceiverConstraintTracker$broadcastReceiver$1((BroadcastConstraintTracker<Object>) this);

    public abstract IntentFilter getIntentFilter();
}
