package uijobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The scope of the session's user-interface coroutines; sign-out cancels the ones still running.
 */
object UiJobs {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun onLogout() {
        scope.coroutineContext.cancelChildren()
    }
}
