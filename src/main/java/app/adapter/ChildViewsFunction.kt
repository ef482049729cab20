package app.adapter

import android.view.View
import android.view.ViewGroup

/** Maps a view to an iterator over its children, or to null when it is not a view group. */
object ChildViewsFunction : Function1<View, Any?> {
    override fun invoke(view: View): Any? {
        // A view that is not a view group has no child iterator.
        val viewGroup = view as? ViewGroup

        return viewGroup?.let {
            ViewGroupChildren(it).iterator()
        }
    }
}
