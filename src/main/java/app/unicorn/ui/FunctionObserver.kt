/*
 * Wraps a Kotlin function as a LiveData Observer that hands each value to it; equality and hash
 * follow the wrapped function, so two wrappers of one function compare equal.
 */
package app.unicorn.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }
    override fun onChanged(arg: Any?) {
        function.invoke(arg)
    }
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
