/*
 * RecyclerView adapter that shows ListItem labels and highlights checked items with a background
 * colour and a tick drawable. Each bound row gets an ItemClickListener holding that row's
 * position, which reports the selection to the listener passed in. A null items list shows as
 * empty.
 */
package spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import compat.ResourceCompat
import app.ui.widgets.ListItem
import app.dialog.OnListItemSelectedListener

class SpinnerAdapter(val context: Context, @JvmField var items: ArrayList<ListItem>?, val listener: OnListItemSelectedListener) : RecyclerView.Adapter<SpinnerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        // Null items count as zero rows, so nothing is bound.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.get(position)
        val itemText = holder.textView
        if (null != item) {
            itemText.text = item.label
            val textView = itemText
            // Both branches set the background and drawables because rows are recycled, and a
            // reused row would otherwise keep the previous item's highlight.
            if (item.checked) {
                holder.rowView.setBackgroundColor(ResourceCompat.ColorApi.getColor(context, R.color.home_bg))
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceCompat.DrawableApi.getDrawable(holder.itemView.context, R.drawable.light_blue_tick), null)
            } else {
                holder.rowView.setBackgroundColor(ResourceCompat.ColorApi.getColor(context, R.color.white))
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // The click is attached to the text view, not the whole row, and holds the position from
        // this bind. It is set even when the item is null.
        itemText
                .setOnClickListener(ItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.spinner_list_item_text, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById<View>(R.id.spinner_item_text) as TextView
        val rowView: View = itemView
    }

}
