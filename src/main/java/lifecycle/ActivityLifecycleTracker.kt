package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timing.ForegroundTimer

/**
 * Counts the started activities, so that [ForegroundTimer] runs while at least one of the app's
 * screens is visible.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            ForegroundTimer.onForeground(System.currentTimeMillis())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            ForegroundTimer.onBackground(System.currentTimeMillis())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Milliseconds since the app last went to the background; 0 while a screen is visible. */
        @JvmStatic
        fun getInactiveDuration(): Long =
            if (ForegroundTimer.startMillis == 0L && ForegroundTimer.pausedMillis > 0L)
                System.currentTimeMillis() - ForegroundTimer.pausedMillis
            else 0L
    }
}
