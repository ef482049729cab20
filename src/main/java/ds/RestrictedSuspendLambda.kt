@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package ds

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Restricted suspending lambda of arity 2; it renders as a lambda while it has no completion.
 */
abstract class RestrictedSuspendLambda(
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Arity is fixed at 2 for every subclass.
     */
    public final override val arity: Int
        get() = 2

    /**
     * Before a completion is attached, toString shows the lambda's signature.
     */
    public final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
