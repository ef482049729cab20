/*
 * An item decoration that works in two passes. getItemOffsets makes room above each row that the
 * section provider marks as a section start. onDrawOver then paints the header into that room
 * after the rows are drawn, so it sits on top of them. In sticky mode, the title of the first
 * visible row's section is painted at the top whenever no scrolled header already covers the top
 * edge.
 */
package listdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cliplist.ClipSectionProvider

/**
 * Draws a day header above the first clip of each day of the clips list.
 */
class ClipsDecoration(
    context: Context,
    private val sections: ClipSectionProvider,
    private val isSticky: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * The height is kept in whole pixels because Rect offsets are ints; 32dp at density 2 gives
     * 64.
     */
    private val headerHeight = dp(context, 32f).toInt()
    private val padding = dp(context, 16f)
    private val background = Paint().apply { color = Color.parseColor("#EEEEEE") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Rows with no adapter position, such as a row being removed, get no offset.
        if (position != RecyclerView.NO_POSITION && sections.isSectionStart(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var topDrawn = false
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (sections.isSectionStart(position)) {
                drawHeader(canvas, parent, sections.getSectionTitle(position), child.top - headerHeight)
                // A header reaching the list's top edge already covers it, so the sticky header is
                // skipped; a child at top 20 with a 64px header draws its header at -44.
                if (child.top - headerHeight <= 0) topDrawn = true
            }
        }
        // When no header covers the top edge, the top row's own section title is drawn at y 0,
        // over anything already drawn there.
        if (isSticky && !topDrawn && parent.childCount > 0) {
            val first = parent.getChildAdapterPosition(parent.getChildAt(0))
            if (first != RecyclerView.NO_POSITION) drawHeader(canvas, parent, sections.getSectionTitle(first), 0)
        }
    }

    private fun drawHeader(canvas: Canvas, parent: RecyclerView, title: String?, top: Int) {
        // A null title draws nothing, neither the background nor the text.
        if (title == null) return
        canvas.drawRect(0f, top.toFloat(), parent.width.toFloat(), (top + headerHeight).toFloat(), background)
        // This centres the text in the band: ascent is negative, so subtracting half of descent
        // plus ascent moves the baseline down from the band's middle.
        val baseline = top + headerHeight / 2f - (text.descent() + text.ascent()) / 2f
        canvas.drawText(title, padding, baseline, text)
    }

    private fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
