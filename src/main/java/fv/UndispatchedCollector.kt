package fv

import bs.f_2
import ev.FlowCollector
import gv.y_2
import yr.n_2

internal class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: f_2
) : FlowCollector<T> {
    /**
     * Derived once from the context at construction and passed to every emit call.
     */
    private val contextElements = y_2.b(context)

    // Created once and reused for every emitted value
    private val emitRef: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        n_2.t(context, value, contextElements, emitRef)
    }
}
