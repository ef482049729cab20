/*
 * Shows status light rows and section headers in one RecyclerView list. getItemViewType maps each
 * model to 16 for headers or -1 for rows. onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder fills headers with the title only, and fills rows with a title, an icon
 * and an optional link button. A link click forwards the button's text to the OnLinkClickListener
 * given at construction.
 */
package app.listitems

import android.view.ViewGroup
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.automation.adapters.MapBuilder

import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter

class StatusLightsAdapter(
    dataList: ArrayList<StatusLightsModel>, l: OnLinkClickListener?
) :
    GenericListAdapter() {
    /**
     * Keeps the caller's list, not a copy; changes to it need a notify call before rows update.
     */
    private val items = dataList
    private val linkListener = l

    override fun getItemCount(): Int {
        return items.size
    }

    // View type 16 marks a section header; every other row uses -1.
    override fun getItemViewType(position: Int): Int {
        val item: StatusLightsModel = items[position]
        if (item.viewType == 16) {
            return 16
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout and the holder are chosen by the same test, so a header layout always gets a
        // header holder.
        val view: View = if (viewType == 16) {
            MapBuilder.inflate(parent, R.layout.layout_statuslight_header_item, parent, false)
        } else {
            MapBuilder.inflate(parent, R.layout.layout_status_lights_item, parent, false)
        }
        val holder: ViewHolder = if (viewType == 16) {
            StatusLightsHeaderViewHolder(view)
        } else {
            StatusLightsViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val statusLightsModel: StatusLightsModel = items[position]
        val category: Spanned = statusLightsModel.title
        if (holder is StatusLightsViewHolder) {
            holder.titleView.text = category
            val icon = holder.iconView
            // Icon rule: a real image shows; with only a default image the view is INVISIBLE and
            // still takes its space; with neither it is GONE. For example, imageResourceId -1 with
            // a valid default gives a hidden icon that still reserves width.
            if (statusLightsModel.imageResourceId != -1) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(statusLightsModel.imageResourceId)
            } else if (statusLightsModel.defaultImageResourceId != -1) {
                icon.visibility = View.INVISIBLE
                icon.setImageResource(statusLightsModel.defaultImageResourceId)
            } else {
                icon.visibility = View.GONE
            }
            val linkText =
                holder.itemView.context.resources.getText(statusLightsModel.linkButton)
            val mLinkButton = holder.linkButton
            mLinkButton.text = linkText
            // Visibility follows the resolved text, so an empty string resource hides the button.
            // The listener is cleared in that case because holders are reused across positions.
            if (mLinkButton.text.isNotEmpty()) {
                mLinkButton.visibility = View.VISIBLE
                mLinkButton.setOnClickListener(holder)
            } else {
                mLinkButton.visibility = View.GONE
                mLinkButton.setOnClickListener(null)
            }
        } else {
            (holder as StatusLightsHeaderViewHolder).titleView.text = category
        }
    }

    inner class StatusLightsViewHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {

        val titleView: TCTextView = itemView.findViewById(R.id.tvStatusLights)
        val iconView: ImageView = itemView.findViewById(R.id.ivStatusLights)
        val linkButton: TCTextView = itemView.findViewById(R.id.link_button)

        /**
         * Sends the text currently shown on the button, not a resource id.
         */
        override fun onClick(v: View) {
            linkListener?.onLinkClick(linkButton.text)
        }
    }

    class StatusLightsHeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.statuslight_title)
    }

    interface OnLinkClickListener {
        fun onLinkClick(text: CharSequence)
    }
}
