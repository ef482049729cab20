package com.caldeto.tc2.core.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView] [RecyclerView.ItemDecoration] that simply draws a given [Drawable] between items in a vertical list.
 *
 * @param divider A [Drawable] to be drawn between list items.
 */
class ListDividerDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Counts adapter items, used to recognise the last item among the attached children.
        // No divider is drawn after the last item.
        val childCount = parent.adapter!!.itemCount

        for (i in 0 until parent.childCount) {
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) == childCount - 1)
                continue

            parent.getChildAt(i)?.let { child ->
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the child's bottom margin and uses the drawable's
                // intrinsic height.
                val top = child.bottom + params.bottomMargin
                divider.setBounds(left, top, right, top + divider.intrinsicHeight)
                divider.draw(c)
            }
        }
    }
}
