package scopes

/** A coroutine scope. */
typealias ScopeHandle = kotlinx.coroutines.CoroutineScope
