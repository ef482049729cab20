package app.util

import com.caldeto.tc2.core.utils.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scopes for the settings view models' background saves.
 */
object CoroutineUtils {
    /** [scope]'s context plus [CoroutineErrorHandler], so that a failed save does not crash the app. */
    @JvmStatic
    fun wrapScope(scope: CoroutineScope): CoroutineScope =
        CoroutineScope(scope.coroutineContext + CoroutineErrorHandler(CoroutineExceptionHandler.Key))
}
