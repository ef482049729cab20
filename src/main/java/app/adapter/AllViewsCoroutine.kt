package app.adapter

import android.view.View
import android.view.ViewGroup

/** Yields this view and then, for a view group, the views below it. */
val View.allViews: Sequence<View>
    get() = sequence<View> {
        // The view itself comes first. Nothing is traversed until the sequence is iterated.
        yield(this@allViews)
        if (this@allViews is ViewGroup) {
            val children = ViewGroupDescendants(this@allViews)
            yieldAll(children.iterator())
        }
    }
