package app.eventfilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events9.SearchHistory
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView

/**
 * RecentSearchAdapter class extends RecyclerView.Adapter.
 */

class RecentSearchAdapter(context: Context, userId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the text of the tapped search. While this is null, taps do nothing.
     */
    var onItemSelected: ((String) -> Unit)? = null

    val recentSearches: ArrayList<String> = ArrayList()
    val repository = SearchHistory.getInstance(context)
    val userId: String = userId

    init {
        // The history is copied once, at construction. Later changes to the stored history do not
        // show up in this list.
        recentSearches.addAll(repository.getHistory(userId))
    }

    /**
     *  ViewHolder class.
     */

    inner class ViewHolder(val binding: TCTextView): RecyclerView.ViewHolder(binding) {
        init {
            binding.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is negative (NO_POSITION) while the item is being removed or has
                // not been laid out yet. Indexing with it would throw.
                if (position >= 0) {
                    onItemSelected?.invoke(recentSearches[position])
                }
            }
        }
    }

    /**
     * onCreateViewHolder method to inflate views.
     * @param parent reference. viewType integer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recent_search, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout's root view must itself be a TCTextView. Any other root makes this cast throw
        // ClassCastException.
        val textView = view as TCTextView
        return ViewHolder(textView)
    }

    /**
     * onBindViewHolder method to show the search text of the given position.
     * @param holder reference. position integer.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This adapter only ever creates its own ViewHolder, so this cast holds.
        holder as ViewHolder
        holder.binding.text = recentSearches[position]
    }

    /**
     * getItemCount method for Adapter recentSearches size.
     */
    override fun getItemCount(): Int = recentSearches.size
}
