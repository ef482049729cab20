package scopedjobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The scope of the session's input/output coroutines; sign-out cancels the ones still running.
 */
object ScopedJobs {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun onLogout() {
        scope.coroutineContext.cancelChildren()
    }
}
