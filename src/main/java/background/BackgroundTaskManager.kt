package background

import android.os.Handler
import android.os.Looper

/**
 * Runs the home screen's widget updates after the current work on the main thread, so that a
 * burst of widget list emissions is handled in order once the list has settled.
 */
class BackgroundTaskManager private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun launchWidgetUpdate(update: Runnable) {
        mainHandler.post(update)
    }

    companion object {
        @JvmField
        val instance = BackgroundTaskManager()
    }
}
