/*
 * Keeps one volatile state object that is changed without locks through a shared
 * AtomicReferenceFieldUpdater. tryAcquire keeps rereading the state until it can return a code. It
 * returns 3 for LocationStore.b or a CancelledState and 2 for LocationStore.c. It returns 1 after
 * a successful compare-and-set from LocationStore.a or a List. invoke forwards to c, which moves
 * any state except LocationStore.b to LocationStore.c.
 */
package app.sync.state

import bv.f_2
import bv.h_2
import bv.i2_2
import gv.v_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import yr.n_2
import yr.u_2

internal class StateWaiter<R> : f_2(), AppContextHolder, i2_2 {
    @Volatile
    private var state: Any? = null

    override val context: bs.f_2? get() = null

    override fun a(segment: v_2<*>, index: Int) {}

    override fun tryResume(clauseObject: Any, result: Any?): Boolean = tryAcquire(clauseObject) == 0

    override fun c(cause: Throwable?) {
        // A failed compare-and-set means another thread changed the state, so the loop reads it
        // again and retries.
        while (true) {
            val cur = stateUpdater.get(this)
            if (cur === LocationStore.b) return
            val next = LocationStore.c
            if (stateUpdater.compareAndSet(this, cur, next)) return
        }
    }

    override fun invoke(cause: Throwable?) {
        c(cause)
    }

    fun tryAcquire(clauseObject: Any): Int {
        while (true) { // lock-free loop on state
            when (val cur = stateUpdater.get(this)) {
                is h_2 -> { }
                // These states end the attempt without writing anything.
                LocationStore.b, is StateWaiter<*>.CancelledState -> return 3
                LocationStore.c -> return 2
                LocationStore.a -> {
                    val upd = n_2.m(clauseObject)
                    if (stateUpdater.compareAndSet(this, cur, upd)) return 1
                }
                is List<*> -> {
                    val upd = u_2.T(clauseObject, cur)
                    if (stateUpdater.compareAndSet(this, cur, upd)) return 1
                }
                else -> error("Unexpected state: $cur")
            }
        }
    }

    inner class CancelledState

    companion object {
        /**
         * The updater finds the field by the name "state", so renaming or retyping that field
         * makes class initialization fail.
         */
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateWaiter::class.java, Any::class.java, "state")
    }
}
