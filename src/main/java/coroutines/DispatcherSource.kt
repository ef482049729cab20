package coroutines

/** The scope (dispatcher and job) that new scopes start from. */
typealias DispatcherSource = kotlinx.coroutines.CoroutineScope
