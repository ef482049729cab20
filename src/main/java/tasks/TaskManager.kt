package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The scope of the session's short coroutines; sign-out cancels the ones still running.
 */
object TaskManager {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun onLogout() {
        scope.coroutineContext.cancelChildren()
    }
}
