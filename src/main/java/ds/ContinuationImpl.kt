@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package ds

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation

/**
 * Continuation that keeps its coroutine context and caches the continuation
 * produced for it by the context's [ContinuationInterceptor].
 */
abstract class ContinuationImpl : BaseContinuationImpl {
    /**
     * Creates the continuation with a given completion [completion] and [context].
     */
    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        // The context may be null here. Reading context later throws if it stays null.
        _context = context
    }

    /**
     * With a null completion the context is null too, so this form needs a later non-null context.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * The context in which the continuation executes.
     */
    override val context: CoroutineContext
        get() = _context!!

    /**
     * Not serialized, so a restored continuation re-intercepts on first use.
     */
    @Transient
    private var intercepted: Continuation<Any?>? = null
    private val _context: CoroutineContext?

    /**
     * Returns the continuation wrapped by the context's interceptor, or this continuation
     * when there is no interceptor; the result is cached.
     */
    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // When intercepted is this, no interceptor wrapped it and there is nothing to release. The
        // !! relies on the interceptor still being in the context.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation // marks the interception as released
    }
}
