/*
 * Binds a list of ClipStream items to two row types, telling load-more rows from clip rows by each
 * item's isLoadMore flag. A row's state comes from its item (name, time, selection, failed
 * download) and from adapter fields: the playing clip id, select mode and the set of clip ids
 * being downloaded. Callers change these through the setters and download methods, which rebind
 * either every row or only the row found by clip id. User actions go back through
 * ClipItemListener, with the position read at the moment of the tap.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clipmodel.ClipStream
import com.caldeto.tc2.R

/**
 * Rows of the clips list: one per clip (event name, camera, time, download and feedback actions,
 * a check box in select mode), and a spinner row while the next page loads.
 */
class UnicornClipsAdapter(
    var items: ArrayList<ClipStream>,
    private val context: Context,
    val listener: ClipItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The clip in the player; its row is shown in bold. */
    var playingClipId: String? = null

    /** Number of checked clips; 0 ends select mode's check boxes. */
    var selectedCount = 0
        set(value) {
            // Any assignment rebinds every row; a value of 0 also unchecks every item first, so no
            // clip stays selected.
            field = value
            if (value == 0) items.forEach { it.isSelected = false }
            notifyDataSetChanged()
        }

    /** Shows the check boxes of select mode. */
    var selectMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Clip ids with a download in progress, held by the adapter; onBindViewHolder reads it to show
     * the spinner and hide the download button.
     */
    private val downloading = HashSet<String>()

    /** Cleared while a clip is being shared; row taps are ignored until it is set again. */
    var isEnabled = true

    interface ClipItemListener {
        fun onClipClicked(position: Int, clip: ClipStream)
        fun onDownloadClicked(clip: ClipStream, position: Int)
        fun onSelectionChanged(position: Int?)
        fun onFeedbackClicked(position: Int)
        /** Stops the running download of the clip (the bottom sheet's cancel button). */
        fun onCancelDownload(clip: ClipStream)
    }

    /**
     * Skips load-more rows and returns -1 for a null id or an id not in the list.
     */
    fun getPositionOf(clipId: String?): Int =
        if (clipId == null) -1 else items.indexOfFirst { !it.isLoadMore && it.clipId == clipId }

    fun setDownloadInProgress(clipId: String, inProgress: Boolean) {
        if (inProgress) downloading.add(clipId) else downloading.remove(clipId)
        refresh(clipId)
    }

    /** A finished download clears its spinner; a failed one marks the row. */
    fun setDownloadFinished(clipId: String, success: Boolean) {
        downloading.remove(clipId)
        // Only the first item with that id is marked, and an unknown id changes nothing.
        items.firstOrNull { it.clipId == clipId }?.downloadFailed = !success
        refresh(clipId)
    }

    private fun refresh(clipId: String) {
        val position = getPositionOf(clipId)
        if (position != -1) notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int = if (items[position].isLoadMore) TYPE_LOAD_MORE else TYPE_CLIP

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOAD_MORE) {
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_unicorn_clip_load_more, parent, false)) {}
        } else {
            ClipHolder(inflater.inflate(R.layout.item_unicorn_clip, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Load-more rows have nothing to bind.
        if (holder !is ClipHolder) return
        val clip = items[position]
        holder.title.text = clip.eventName ?: context.getString(R.string.clip_ready)
        holder.title.setTypeface(null, if (clip.clipId == playingClipId) Typeface.BOLD else Typeface.NORMAL)
        holder.time.text = clip.eventTime.replace('T', ' ')
        holder.failed.visibility = if (clip.downloadFailed) View.VISIBLE else View.GONE
        val isDownloading = downloading.contains(clip.clipId)
        holder.progress.visibility = if (isDownloading) View.VISIBLE else View.GONE
        // The download button is hidden while that clip downloads or in select mode; the feedback
        // button shows only for clips whose isUnicorn() is true, and only outside select mode.
        holder.download.visibility = if (isDownloading || selectMode) View.GONE else View.VISIBLE
        holder.feedback.visibility = if (clip.isUnicorn() && !selectMode) View.VISIBLE else View.GONE
        // Removing the old listener first stops a recycled holder from reporting the previous
        // clip's change when isChecked is set for the new clip.
        holder.check.setOnCheckedChangeListener(null)
        holder.check.visibility = if (selectMode) View.VISIBLE else View.GONE
        holder.check.isChecked = clip.isSelected
        holder.check.setOnCheckedChangeListener { _, checked ->
            val pos = holder.bindingAdapterPosition
            clip.isSelected = checked
            // Counts all selected items and assigns the total, which rebinds every row through the
            // setter.
            selectedCount = items.count { it.isSelected }
            listener.onSelectionChanged(pos)
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time because the one passed to onBindViewHolder may be
            // stale; NO_POSITION means the row is being removed.
            val pos = holder.bindingAdapterPosition
            // isEnabled blocks only this row tap; the download, feedback and check box controls
            // still respond.
            if (pos == RecyclerView.NO_POSITION || !isEnabled) return@setOnClickListener
            // In select mode a tap toggles the check box, which runs the check listener set above.
            if (selectMode) holder.check.toggle() else listener.onClipClicked(pos, items[pos])
        }
        holder.download.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onDownloadClicked(items[pos], pos)
        }
        holder.feedback.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onFeedbackClicked(pos)
        }
    }

    class ClipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_clip_title)
        val time: TextView = view.findViewById(R.id.tv_clip_time)
        val failed: TextView = view.findViewById(R.id.tv_clip_download_failed)
        val check: CheckBox = view.findViewById(R.id.cb_clip_select)
        val download: Button = view.findViewById(R.id.btn_clip_download)
        val feedback: Button = view.findViewById(R.id.btn_clip_feedback)
        val progress: ProgressBar = view.findViewById(R.id.pb_clip_download)
    }

    companion object {
        const val TYPE_CLIP = 0
        const val TYPE_LOAD_MORE = 1
    }
}
