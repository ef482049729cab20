package coroutines

import kotlin.coroutines.CoroutineContext

/** Gives the coroutine context (dispatcher and job) that new scopes start from. */
interface DispatcherSource {
    fun getContext(): CoroutineContext
}
