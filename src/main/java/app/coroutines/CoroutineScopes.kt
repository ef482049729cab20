package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine scopes the camera code launches its callbacks in.
 */
object CoroutineScopes {

    /** A new scope on the default dispatcher (shared background threads). */
    fun defaultScope(): CoroutineScope = CoroutineScope(Dispatchers.Default)
}
