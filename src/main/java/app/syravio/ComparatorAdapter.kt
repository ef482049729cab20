/*
 * Wraps a two-argument function as a Comparator, passing both values through and returning its
 * result.
 */
package app.syravio

import com.caldeto.tc2.automation.partnerdevices.veldetro.view.VeldetroLoginFragment

class ComparatorAdapter(function: (Any?, Any?) -> Int) : Comparator<Any?> {
    @JvmField
    val function: (Any?, Any?) -> Int = function

    override fun compare(a: Any?, b: Any?): Int {
        return function(a, b)
    }
}
