package timing

/**
 * How long the app has been in the foreground during the session: the whole seconds of the
 * finished foreground spells, the start of the running one (0 while in the background) and when
 * the app last went to the background. lifecycle.ActivityLifecycleTracker keeps it.
 */
object ForegroundTimer {
    @JvmField
    var accumulatedSeconds: Long = 0L

    @JvmField
    var startMillis: Long = 0L

    @JvmField
    var pausedMillis: Long = 0L

    @JvmStatic
    fun onForeground(now: Long) {
        startMillis = now
    }

    @JvmStatic
    fun onBackground(now: Long) {
        if (startMillis > 0L) {
            accumulatedSeconds += (now - startMillis) / 1000L
            startMillis = 0L
        }
        pausedMillis = now
    }
}
