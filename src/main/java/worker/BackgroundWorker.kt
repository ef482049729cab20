package worker

import android.os.Handler
import android.os.HandlerThread

/**
 * The session's background thread and its handler; work is posted with [callbackToken] so that
 * sign-out can drop all of it before the thread is quit.
 */
object BackgroundWorker {
    @JvmField
    var handlerThread: HandlerThread? = null

    @JvmField
    var handler: Handler? = null

    @JvmField
    val callbackToken = Any()

}
