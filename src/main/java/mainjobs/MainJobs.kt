package mainjobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The scope of the session's main-thread coroutines; sign-out cancels the ones still running.
 */
object MainJobs {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun onLogout() {
        scope.coroutineContext.cancelChildren()
    }
}
