package app.adapter

import android.view.View
import android.view.ViewGroup

/** The direct children of a view group, in order. */
class ViewGroupChildren(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = object : Iterator<View> {
        private var index = 0
        override fun hasNext(): Boolean = index < viewGroup.childCount
        override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }
}
