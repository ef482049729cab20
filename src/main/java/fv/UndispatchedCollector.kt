/*
 * Wraps a flow collector so each emitted value is passed on inside the given coroutine context
 * without a dispatch, running in the caller's frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package fv

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.flow.internal.withContextUndispatched

internal class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * Thread-context elements are computed once here, not on every emit.
     */
    private val contextElements = threadContextElements(context)

    // Created once and reused for every emitted value
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextElements, emitRef)
    }
}
