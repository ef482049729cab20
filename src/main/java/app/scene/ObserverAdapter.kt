/*
 * Wraps a plain function as a LiveData Observer of Result values and forwards each change to that
 * function. Equality and hash code depend only on the wrapped function, so a new adapter built
 * around the same function equals an earlier one.
 */
package app.scene

import androidx.lifecycle.Observer
import com.caldeto.tc2.core.data.model.Result
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: (Result<*>?) -> Unit) :
        Observer<Result<*>?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Result<*>?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
