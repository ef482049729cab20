@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package ds

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Suspending lambda with the given [arity]; it renders as a lambda while it has no completion.
 */
abstract class SuspendLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    /**
     * Creates the lambda without a completion, so toString uses the lambda form.
     */
    public constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
