package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** The context key under which a coroutine exception handler is installed. */
object ErrorHandler {
    object KeyHolder {
        @JvmField
        val instance: CoroutineContext.Key<CoroutineExceptionHandler> = CoroutineExceptionHandler
    }
}
