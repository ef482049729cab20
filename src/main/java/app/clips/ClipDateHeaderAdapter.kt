/*
 * Supplies sticky date headers for a list of clips. Clips whose dateTime starts with the same
 * token, the text before the first whitespace, get the same header id. Each header shows that
 * clip's date reparsed and reformatted as weekday, month name and day. Positions outside the list,
 * or clips without a dateTime, get id -1.
 */
package app.clips

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import clipmodel.ClipItem
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.StringTokenizer
import app.stickyheader.HeaderAdapter

class ClipDateHeaderAdapter(private val clipStreams: List<ClipItem>) : HeaderAdapter<RecyclerView.ViewHolder> {

    override fun getHeaderId(position: Int): Long {
        // -1 is returned for position -1, an empty list or a position past the end.
        return if (position == -1 || clipStreams.isNullOrEmpty() || position > clipStreams.size - 1) {
            -1
        } else {
            // Clips of the same day share the date part of their date time
            clipStreams[position].dateTime?.let { StringTokenizer(it).nextToken() }?.hashCode()?.toLong()
                    ?: -1
        }
    }

    override fun createHeaderViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.top_header, parent, false)
        return HeaderViewHolder(itemView)
    }

    override fun bindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val headerHolder = holder as HeaderViewHolder?
        if (clipStreams.isNullOrEmpty() || position >= clipStreams.size) return
        clipStreams[position].dateTime?.let { streamDate ->
            val formattedDate = formatStreamDate(streamDate)
            headerHolder?.titleView?.setValidText(formattedDate)
        }
    }

    private fun formatStreamDate(streamDate: String): String {
        // The input is parsed with a US locale so the AM/PM marker matches; the output uses the
        // default locale's day and month names.
        val sdf: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
        val format: DateFormat = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault())
        // If parsing fails an empty string is returned, so the header shows blank text.
        return try {
            format.format(sdf.parse(streamDate))
        } catch (e: ParseException) {
            e.toString()
            ""
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TCTextView = itemView.findViewById(R.id.title)
        val lineView: View = itemView.findViewById(R.id.line)
    }
}
