package app.adapter

import android.view.View
import android.view.ViewGroup

/** Every view below a view group, depth first: each child, then the views below it. */
class ViewGroupDescendants(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = sequence {
        for (child in ViewGroupChildren(viewGroup)) {
            yield(child)
            if (child is ViewGroup) {
                yieldAll(ViewGroupDescendants(child))
            }
        }
    }.iterator()
}
