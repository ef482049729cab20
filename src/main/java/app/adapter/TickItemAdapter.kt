/*
 * Keeps the ticked row in selectedPosition and mirrors it into each item's enabled flag.
 * selectItem is the one path that changes both, whether a caller invokes it or a row tap does.
 * Assigning items redraws every row but leaves selectedPosition unchanged.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.video.unicorn.data.model.TickItemData

/**
 * A list of labels of which one is ticked; a tap ticks that row and tells [listener] its index.
 */
class TickItemAdapter : RecyclerView.Adapter<TickItemAdapter.TickHolder>() {

    interface Listener {
        fun onSelectionChanged(index: Int)
    }

    var items: List<TickItemData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: Listener? = null

    /** The ticked row, -1 for none. */
    var selectedPosition = -1

    /** Ticks the row at [position] alone and reports it. */
    fun selectItem(position: Int) {
        // A position outside the list is ignored, with no tick change and no listener call; with
        // three items, position 5 does nothing.
        if (position !in items.indices) return
        val previous = selectedPosition
        selectedPosition = position
        // Every item's enabled flag is rewritten, so afterwards exactly the chosen item has
        // enabled true.
        items.forEachIndexed { index, item -> item.enabled = index == position }
        // Only the old and the new row are redrawn, and the initial -1 is skipped. Tapping the
        // ticked row again redraws it and still reports it.
        if (previous in items.indices) notifyItemChanged(previous)
        notifyItemChanged(position)
        listener?.onSelectionChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TickHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        return TickHolder(view)
    }

    override fun onBindViewHolder(holder: TickHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.label
        // The tick shown comes from selectedPosition and not from the item's enabled flag.
        holder.label.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) selectItem(pos)
        }
    }

    class TickHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * In the platform's single-choice row layout, text1 is a CheckedTextView, which is what
         * the cast relies on.
         */
        val label: CheckedTextView = view.findViewById(android.R.id.text1)
    }
}
