/*
 * Binds a list of ClipItem objects to RecyclerView rows: refreshing items get a placeholder row,
 * and other items get a clip row with camera name, event type and time, thumbnail, download
 * controls and a popup menu for that clip. onBindViewHolder first resets a reused ClipViewHolder
 * and then applies the clip's flags (isDownloading, downloadResult, loadState, isSelected,
 * downloadFailed). setClipStatus and setClipDownloading change those flags by id and redraw only
 * that row. Taps, checkbox changes and menu choices go to the ClipActionListener, while the
 * adapter itself keeps the highlighted clip (selectedClipId) and the count of checked clips
 * (selectedIndex), capped at maxClips. Thumbnails may arrive after the bind, so each result is
 * checked against the row's tag before it is drawn.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.unicorn.util.CameraUtils
import app.camera2.CamerasManager
import app.clips.ClipThumbnailCallback
import app.helper.AppHelper
import clipmodel.ClipItem
import app.camera.state.LoadState
import app.automation.adapters.MapBuilder

import com.caldeto.tc2.R
import app.cache.CommonCache
import app.camera.actions.CameraMenuClickListener
import app.camera.actions.CameraSettingsMenuListener
import app.clips.ClipShareMenuListener
import clips.ClipCancelDownloadMenuListener
import clips.ClipDownloadMenuListener
import clips.ClipGoToLiveMenuListener
import clips.ClipSearchSimilarMenuListener
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.AppUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The clips argument becomes the adapter's list object, so any caller that changes that list must
 * also notify the adapter.
 */
class ClipListAdapter(
    clips: ArrayList<ClipItem>,
    val context: Context,
    val listener: ClipActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clips: MutableList<ClipItem> = clips
    val logTag: String = javaClass.simpleName
    /**
     * selectionMode is read on every bind to choose between the checkbox overlay and the download
     * controls; setting it does not redraw anything by itself.
     */
    var selectionMode: Boolean = false
    /**
     * selectedIndex is a count of checked clips, not a position. The checkbox listener raises and
     * lowers it and undoes any check that would push it past maxClips.
     */
    var selectedIndex = 0
    val maxClips: Int = 99

    /**
     * Id of the highlighted row. Each bind paints the matching row with clip_selected_color and
     * every other row white.
     */
    var selectedClipId: String = ""
    var isEnabled = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var itemViewHolder: RecyclerView.ViewHolder
        // View type -2 is the refreshing row, everything else is a clip row
        if (viewType != -2) {
            val viewItem = MapBuilder.inflate(
                parent,
                R.layout.layout_clip_list,
                parent,
                false
            )

            itemViewHolder = ClipViewHolder(viewItem)
        } else {
            val viewItem = MapBuilder.inflate(
                parent,
                R.layout.item_row_refreshing,
                parent,
                false
            )

            itemViewHolder = RefreshViewHolder(viewItem)
        }

        return itemViewHolder
    }

    /**
     * The value chosen here comes back as viewType in onCreateViewHolder and decides which holder
     * onBindViewHolder receives.
     */
    override fun getItemViewType(position: Int): Int {
        return if (clips[position].isRefreshing) {
            -2
        } else {
            -1
        }
    }

    /**
     * Refreshing rows are left as inflated. The cast to ClipViewHolder depends on getItemViewType
     * giving the same answer for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val clipInfo = clips[position]
        if (!clipInfo.isRefreshing) {
            // A missing or non-numeric typeId becomes 0, and that 0 is still passed to
            // getEventTypeLabel.
            val deviceType: Int = clipInfo.typeId?.toIntOrNull() ?: 0

            (holder as ClipViewHolder).noPreviewText.setText(
                if (clipInfo.isPreviewSupported()) {
                    R.string.no_preview_available
                } else {
                    R.string.preview_not_supported
                }
            )

            val clipId = clipInfo.id

            val strCameraName = clipInfo.cameraName
            // thumbnailTag records which clip this holder shows. Both the tap handler and the
            // delayed download-result runnable compare against it.
            holder.thumbnailTag = clipId
            holder.cameraName.text = strCameraName

            val eventDate: String? = clipInfo.eventDate
            val is24HourFormat = DateUtils2.is24HourClock()
            // eventDate is parsed as day/month/year with a 12-hour time and an English AM/PM
            // marker. The same formatter is then re-patterned to print only the time, so a value
            // ending in 02:07:09 PM prints 14:07 on a 24-hour device and 02:07 PM otherwise.
            val identifier = "dd/MM/yyyy hh:mm:ss a"
            var formatedTime = ""

            try {
                val format = SimpleDateFormat(identifier, Locale.ENGLISH)
                // A null eventDate is parsed as empty text. That parse fails and lands in the
                // catch, which leaves formatedTime empty.
                val convertedDate: Date? = format.parse(
                    eventDate ?: ""
                )
                if (is24HourFormat) {
                    format.applyPattern("HH:mm")
                } else {
                    format.applyPattern("hh:mm a")
                }
                val time = convertedDate?.let { format.format(it) }
                if (time != null) {
                    formatedTime = time
                }
            } catch (e: Exception) {
                // An unparseable date leaves the time empty
            }

            // The label resource id is chosen from the numeric typeId. Its text is put in title
            // case and joined with the time through text_hypen_text.
            val eventType = CameraUtils.getEventTypeLabel(deviceType.toLong())
            val eventName = AppHelper.toTitleCase(
                context.getString(
                    eventType
                )
            )

            // A failed clip swaps the event text for the failure string, adds a leading icon and
            // turns the text red. The else branch clears the icon and restores gray, which a
            // reused row needs after it has shown a failure.
            if (clipInfo.downloadFailed) {
                holder.eventDescription.text = context.getString(R.string.failed_to_delete)
                val icon = ContextCompat.getDrawable(
                    holder.eventDescription.context,
                    R.drawable.ic_delete_failed
                )
                holder.eventDescription.compoundDrawablePadding = 5
                holder.eventDescription.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                holder.eventDescription.setTextColor(context.getColor(R.color.armed_state_red))
            }else{
                holder.eventDescription.text =
                    context.getString(
                        R.string.text_hypen_text,
                        eventName, formatedTime
                    )
                holder.eventDescription.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                holder.eventDescription.setTextColor(context.getColor(R.color.gray_60))
            }

            // While downloading, the menu button gives way to the progress bar, and also to the
            // cancel button when the clip is not local.
            var visibleSettings = if (clipInfo.isDownloading) View.GONE else View.VISIBLE
            holder.moreSettings.visibility = visibleSettings

            //hide download cancel option for local downloaded clip
            visibleSettings = if (clipInfo.isDownloading && !clipInfo.isLocal) View.VISIBLE else View.GONE
            holder.downloadCancel.visibility = visibleSettings

            visibleSettings = if (clipInfo.isDownloading) View.VISIBLE else View.GONE
            holder.progressBar.visibility = visibleSettings
            // Reset the thumbnail, message, selection overlay, dimming and status icon before the
            // conditional steps below. Otherwise a reused holder would keep the previous clip's state.
            holder.thumbnail.setImageBitmap(null)
            holder.noPreviewText.visibility = View.VISIBLE
            holder.selectLayout.visibility = View.GONE
            holder.clipLayout.alpha = 1f
            holder.downloadStatus.visibility = View.GONE

            val imageView = holder.thumbnail
            imageView.tag = clipId
            // In selection mode, a clip with preview support shows the checkbox overlay. A clip
            // without it is dimmed to half alpha, and its name is passed through not_supported as
            // the format argument.
            if(selectionMode) {
                if (clipInfo.isPreviewSupported()) {
                    holder.selectLayout.visibility =
                        if (selectionMode && clipInfo.isPreviewSupported()) View.VISIBLE else View.GONE
                } else {
                    holder.clipLayout.alpha = 0.5f
                    holder.cameraName.text =
                        String.format(
                            context.getString(R.string.not_supported),
                            strCameraName
                        )
                }
            }
            // The download controls show only outside selection mode.
            holder.downloadLayout.visibility = if(!selectionMode) View.VISIBLE else View.GONE
            // The listener attached in init ignores changes made here while binding.
            holder.suppressCheckEvents = true
            holder.selectCheckBox.isChecked = clipInfo.isSelected
            holder.suppressCheckEvents = false
            // onLoaded is handed to ClipThumbnailCallback, so it may run after this bind has
            // finished. The tag check drops the result if the holder now shows another clip.
            // Passing true hides the no-preview message; passing false keeps it.
            val onLoaded = fun(hideMessage: Boolean) {
                if (clipInfo.id == holder.thumbnail.tag) {
                    holder.thumbnail.setImageBitmap(clipInfo.thumbnail)
                    holder.noPreviewText.visibility = if (hideMessage) View.GONE else View.VISIBLE
                }
            }

            val loadState = clipInfo.loadState
            if(clipInfo.isPreviewSupported()) {
                // COMPLETED draws the stored thumbnail at once. NOT_STARTED and FAILED request the
                // snapshot again, so a failed load is retried on every bind. Any other state does
                // nothing here, and the row keeps its cleared thumbnail.
                when (loadState) {
                    LoadState.COMPLETED -> onLoaded(true)
                    LoadState.NOT_STARTED, LoadState.FAILED -> CamerasManager.instance.getSnapshotUrl(
                        clipInfo.cameraId.toLong(),
                        clipInfo.snapshotUrl,
                        ClipThumbnailCallback(this, clipInfo, onLoaded)
                    )

                    else -> {
                    }
                }
            }else{
                // This sets the clip's stored thumbnail, if it has one, and keeps the
                // not-supported message visible.
                onLoaded(false)
            }
            // downloadResult is set by setClipStatus. For clips that are not local, true shows the
            // success icon and toast and false shows the failure ones. In every case the menu
            // button stays hidden until the runnable runs.
            if (clipInfo.downloadResult != null) {
                holder.moreSettings.visibility = View.GONE
                holder.downloadStatus.visibility = if (!clipInfo.isLocal) View.VISIBLE else View.GONE
                if(!clipInfo.isLocal) {
                    if(clipInfo.downloadResult!!) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.msg_your_video_clip_has),
                            Toast.LENGTH_SHORT
                        ).show()
                        holder.downloadStatus.setImageResource(R.drawable.ic_setup_success)
                    }else{
                        Toast.makeText(
                            context,
                            context.getString(R.string.download_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                        holder.downloadStatus.setImageResource(R.drawable.close_red)
                    }
                }
                val runnable = Runnable {
                    // The outcome has been shown: the row goes back to its menu if it still shows
                    // this clip.
                    clipInfo.downloadResult = null
                    if (holder.thumbnailTag == clipInfo.id) {
                        holder.downloadStatus.visibility = View.GONE
                        holder.moreSettings.visibility = View.VISIBLE
                    }
                }
                // After 2000 ms the result is cleared so later binds show the normal menu. The
                // runnable is posted on this item view, which may by then show another clip, so it
                // checks the id before touching the views.
                holder.itemView.postDelayed(runnable, 2000L)
            }
            // The highlight is redrawn from selectedClipId on every bind, so a reused row never
            // keeps an old highlight.
            if(selectedClipId == clipId)
                holder.clipLayout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.clip_selected_color)
                )
            else
                holder.clipLayout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.white)
                )
        }
    }

    override fun getItemCount(): Int {
        return clips.size
    }

    /**
     * Callbacks to the screen that owns the list. Positions are adapter positions taken at the
     * moment of the event.
     */
    interface ClipActionListener {
        fun onPlayClip(clip: ClipItem)
        fun onDeleteClip(clip: ClipItem)
        fun onClipLongClick(position: Int, clip: ClipItem): Boolean
        fun onClipSelectionChanged(position: Int, clip: ClipItem)
        fun onClipRemoved(position: Int)
        fun onClipMoved(position: Int, clip: ClipItem)
        fun onCancelDownload(clip: ClipItem)
        fun onClipChecked(position: Int, clip: ClipItem)
        fun onRetryClip(clip: ClipItem)
        fun onShareClip(clip: ClipItem)
        /** A tap on a row; false leaves the selection as it was. */
        fun onClipSelected(position: Int, clip: ClipItem): Boolean
        fun onDownloadClip(position: Int, clip: ClipItem)
        fun onGoToLive(clip: ClipItem)
        fun onSearchSimilar(clip: ClipItem)
        /** Rate the object detection of the clip. */
        fun onClipMenuClick(clip: ClipItem)
        /** The clip's mark was set from its menu (app.clips.ClipMarkMenuListener). */
        fun onClipMarked(position: Int, clip: ClipItem)
        /** The clip was marked and is to be played (app.clips.ClipMarkAndPlayMenuListener). */
        fun onClipMarkedAndPlay(position: Int, clip: ClipItem)
        /** The clip's mark was cleared from its menu (app.clips.ClipUnmarkMenuListener). */
        fun onClipUnmarked(clip: ClipItem)

    }

    inner class RefreshViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Looks up each view once and wires its listeners in init. The listeners read
     * bindingAdapterPosition when the event fires, so they act on whichever clip is bound at that
     * moment.
     */
    inner class ClipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cameraName: TextView
        val eventDescription: TextView
        var thumbnailTag: String = ""
        /**
         * True while code sets the checkbox itself, so the check listener ignores those changes.
         */
        var suppressCheckEvents: Boolean = false
        val thumbnail: ImageView
        val moreSettings: ImageView
        val downloadCancel: ImageView
        val progressBar: ProgressBar
        val selectLayout: RelativeLayout
        val clipLayout: ConstraintLayout
        val selectCheckBox: CheckBox
        val noPreviewText: TextView
        val downloadLayout : RelativeLayout
        val downloadStatus : ImageView

        init {
            thumbnail = itemView.findViewById(R.id.video_image)
            thumbnail.setImageBitmap(null)
            cameraName = itemView.findViewById(R.id.camera_name)
            eventDescription = itemView.findViewById(R.id.event_description)
            moreSettings = itemView.findViewById(R.id.more_settings)
            downloadCancel = itemView.findViewById(R.id.download_cancele)
            progressBar = itemView.findViewById(R.id.progressBar)
            clipLayout = itemView.findViewById(R.id.layout_video)
            noPreviewText = itemView.findViewById(R.id.no_preview_available)
            downloadStatus = itemView.findViewById(R.id.download_status)
            moreSettings.setOnClickListener { v -> showClipMenu(v, bindingAdapterPosition) }
            clipLayout.setOnClickListener {
                val idx = bindingAdapterPosition
                // In selection mode only available clips can be picked
                if (!selectionMode || clips[idx].isAvailable()) {
                    val clip = clips[idx]
                    // The highlight moves only when the listener returns true: selectedClipId
                    // takes this row's thumbnailTag, and both the old and new rows are redrawn.
                    if (listener.onClipSelected(idx, clip)) {
                        val prev = selectedClipId
                        selectedClipId = thumbnailTag
                        // Both the old and the new rows are redrawn; -1 means that clip is not in
                        // the list.
                        val oldIndex = indexOfClip(prev)
                        val newIndex = indexOfClip(selectedClipId)
                        if (oldIndex != -1) notifyItemChanged(oldIndex)
                        if (newIndex != -1) notifyItemChanged(newIndex)
                    }
                }
            }
            downloadCancel.setOnClickListener {
                listener.onCancelDownload(clips[bindingAdapterPosition])
            }
            selectLayout = itemView.findViewById(R.id.rlSelect)
            selectCheckBox = itemView.findViewById(R.id.cbSelected)
            downloadLayout =  itemView.findViewById(R.id.downloadLayout)
            selectCheckBox.setOnCheckedChangeListener { _, checked ->
                if (suppressCheckEvents) return@setOnCheckedChangeListener
                // selectedIndex counts checked clips; over the limit the box is unchecked again.
                if (checked) selectedIndex++ else selectedIndex--
                val clip = clips[bindingAdapterPosition]
                clip.isSelected = checked
                listener.onClipChecked(bindingAdapterPosition, clip)
                // With 99 clips checked, checking one more raises selectedIndex to 100, which is
                // over maxClips. The box is then unchecked without re-entering this listener, the
                // clip is unselected, the count drops back to 99, and the listener is told twice:
                // once for the check and once for the undo.
                if (selectedIndex > maxClips) {
                    suppressCheckEvents = true
                    selectCheckBox.isChecked = false
                    suppressCheckEvents = false
                    clip.isSelected = false
                    selectedIndex--
                    listener.onClipChecked(bindingAdapterPosition, clip)
                }
            }

        }
    }

    /**
     * Returns the position of the first clip with that id, or -1 when no clip has it, found by a
     * linear scan.
     */
    fun indexOfClip(clipId: String): Int {
        return clips.indexOfFirst { it.id == clipId }
    }

    /**
     * Ends the download of the clip with this id and stores its outcome for the next bind, which
     * shows the result icon and toast. The id match is exact and case-sensitive, and an unknown id
     * is ignored.
     */
    fun setClipStatus(clipId: String, status: Boolean) {
        var position = clips.indexOfFirst { it.id.equals(clipId, ignoreCase = false) }
        if (position != -1) {
            clips[position].run {
                isDownloading = false
                downloadResult = status
            }
            notifyItemChanged(position)
        }
    }

    /**
     * Sets the downloading flag by id and redraws that row, so the progress bar, cancel button and
     * menu button follow it. An unknown id is ignored.
     */
    fun setClipDownloading(clipId: String, status: Boolean) {
        var position = clips.indexOfFirst { it.id.equals(clipId, ignoreCase = false) }
        if (position != -1) {
            clips[position].run {
                isDownloading = status
            }
            notifyItemChanged(position)
        }
    }

    /**
     * The clip's menu, items in this order: delete (master or admin user, available clip),
     * download or cancel, share, rate the object detection (detected objects on the listed
     * models), go to live (a unicorn camera with audio on), search for similar (an enabled
     * unicorn camera while the bridge is online).
     */
    fun showClipMenu(anchor: View, idx: Int) {
        val ctx = context
        val popup = PopupMenu(ctx, anchor)
        // Delete needs both a master or admin user and an available clip. Clip availability alone
        // also gates rating, go to live and search similar.
        val hasAnyRole = AppUtils.isMasterUser() || AppUtils.isAdminUser()
        val clip = clips[idx]
        val hasDeleteRight = clip.isAvailable()
        val camera = CamerasManager.findCameraById(clip.cameraId.toLong())
        // When the camera is missing or is not a UnicornCamera, go to live and search similar are
        // left out.
        val unicorn = camera as? UnicornCamera
        if (hasAnyRole && hasDeleteRight) {
            // Each item gets its own listener object carrying this adapter and the clip or its
            // index, so the action applies to the clip the menu was opened for.
            popup.menu.add(ctx.getString(R.string.delete_clip))
                .setOnMenuItemClickListener(CameraSettingsMenuListener(this, idx, 1))
        }
        if (clip.isDownloading) {
            popup.menu.add(ctx.getString(R.string.cancel_download_clip))
                .setOnMenuItemClickListener(ClipCancelDownloadMenuListener(clip, this, idx))
        } else {
            popup.menu.add(ctx.getString(R.string.download_clip))
                .setOnMenuItemClickListener(ClipDownloadMenuListener(clip, this, idx))
        }
        if (clip.shareable) {
            popup.menu.add(ctx.getString(R.string.share_clip))
                .setOnMenuItemClickListener(ClipShareMenuListener(this, clip))
        }
        // Rating appears only when the clip lists detected objects and its typeId is one of the
        // four listed values. A missing or non-numeric typeId matches none of them.
        if (!clip.objectTypes.isNullOrEmpty() && hasDeleteRight) {
            when (clip.typeId?.toIntOrNull()) {
                81015, 81016, 81017, 81018 ->
                    popup.menu.add(ctx.getString(R.string.rate_object_detection))
                        .setOnMenuItemClickListener(CameraMenuClickListener(this, clip, 1))
            }
        }
        if (hasDeleteRight && unicorn != null && unicorn.isAudioOn) {
            popup.menu.add(ctx.getString(R.string.go_to_live))
                .setOnMenuItemClickListener(ClipGoToLiveMenuListener(this, clip))
        }
        if (hasDeleteRight && unicorn != null && unicorn.isEnabled() && CommonCache.getInstance().bridgeOnline) {
            popup.menu.add(ctx.getString(R.string.msg_search_for_similar))
                .setOnMenuItemClickListener(ClipSearchSimilarMenuListener(this, clip))
        }
        popup.show()
    }
}
