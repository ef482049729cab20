/*
 * Shows a paged list of camera clips next to an ExoPlayer-based player, and lets the user play,
 * download, filter, search and delete them. Requests go out through ApiClient.makeRequest with
 * this fragment as the callback. onResponse, onError and onResult dispatch on the API key, so a
 * clip-list response (1061) ends in updateClips, which merges the page into the shared clips list
 * and, on a first page, starts a clip. Playback runs openClip → playClip → startPlayback;
 * fetchClipUrlAndProceed or requestVideoUrl resolves a URL first when none is known. The paths
 * share clips, currentIndex, lastPlayedClip, lastEventId and refreshPending, and reloadClips,
 * onSuccess and searchSimilar clear lastEventId and set refreshPending before asking for a fresh
 * list. Configuration changes switch between a portrait bottom-sheet layout and a landscape
 * full-screen player.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints
import androidx.core.net.toUri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import appsession.AppSession
import analytics.AnalyticsHelper
import app.video.layout.WidgetSize as FieldOfView
import download.ClipDownloadManager
import app.unicorn.ui.FeedbackFragment as ActivityFeedbackFragment
import cliplist.ClipSectionProvider
import app.clips.ClipsCalendarDialogFragment as ClipsDialogFragment
import app.clips.CalendarSelectionHandler
import app.clips.OrientationListener
import app.video.KibanaLogManager
import clipmodel.ClipStream
import clipmodel.toClipStreams
import app.camera.model.CalendarCountResponse as ClipCountResponse
import app.camera.model.ClipAndSnapshotUrlResponse as ClipUrlData
import app.camera.model.GetAllEventsResponse as ClipEventsResponse
import com.google.gson.Gson
import app.camera.model.UnicornFiltersResponse as EventTypesResponse
import app.camera.model.LocationListResponse as UserPreferencesResponse
import app.camera.state.CameraInfo
import app.camera2.DeleteClipsTask
import app.request6.ClipsDeleteRequest as DeviceClips
import app.request6.MediaIds as MediaIdList
import app.request6.UnicornClipCalendarRequest as MediaListRequest
import app.unicorn.util.CameraUtils
import app.util.AppHelper
import unicorn.PrivacyResponseRequest as UserPreferencesRequest
import unicorn.UnicornFiltersRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.EventTypeFilter
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.DateTimeUtils
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster as EventBus
import com.caldeto.tc2.core.utils.LatencyTracker as TraceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.events.data.model.ClipsSearchModel
import com.caldeto.tc2.events.filter.view.ClipsSearchActivity
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.events.filter.view.FiltersActivity
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.unicorn.data.model.requests.ImageQuery
import com.caldeto.tc2.video.unicorn.data.model.requests.UnicornGetAllEventsRequest
import com.caldeto.tc2.video.unicorn.download.ClipDownloadWorker
import app.subscription.RequestManager as ApiClient
import app.subscription.SubscriptionCallback as ApiCallback
import apierror.ApiFailedException as ApiError
import app.camera2.CamerasManager as UnicornManager
import app.streaming.callback.CameraRequestHandler as UnicornApiService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.UnicornVideoClipsFragmentBinding
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import json.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listdecoration.ClipsDecoration
import listdecoration.ClipsDecorationBuilder
import app.ui.base.EndlessScrollListener
import app.helper.AppHelper as LocationUtils
import playeroverlay.OverlayListener
import videoplayer.ClipNavigationListener
import videoplayer.ClipPlayer
import request.dispatch.RequestDispatcher as VideoApiService

/**
 * Unicorn video clips list with an inline player. In portrait the list sits in a bottom sheet
 * below the player; in landscape the player fills the screen.
 */
class UnicornVideoClipsFragment : BaseFragment(), ClipNavigationListener,
    OverlayListener, PlayerView.ControllerVisibilityListener {

    /**
     * Set in onAttach and used for strings, intents and the adapter; it is null until the fragment
     * is attached, so every use goes through a safe call.
     */
    @JvmField var contextField: Context? = null
    /**
     * Inflated in onCreateView; callbacks such as onResponse, onSuccess and onConfigurationChanged
     * read it, so they must not arrive before the view exists.
     */
    lateinit var binding: UnicornVideoClipsFragmentBinding
    /**
     * The section decoration for the list, built once by updateClips the first time it is null;
     * later pages reuse it because its ClipSectionProvider wraps the same list object.
     */
    var selectionHelper: ClipsDecoration? = null
    /**
     * Created in onViewCreated only when contextField is set; updateClips assigns clips as its
     * items, so the adapter and the fragment share one list.
     */
    var clipAdapter: UnicornClipsAdapter? = null
    /**
     * Index into clips of the clip on the player; hasNextClip, hasPreviousClip, the play-next and
     * play-previous calls and the FOV lookup all read it.
     */
    var currentIndex: Int = 0
    /**
     * The clip on the player; the go-to-live, feedback and similar-search actions use it, and it
     * is cleared whenever the list empties or a search starts or ends.
     */
    var lastPlayedClip: ClipStream? = null
    var pendingCount: Int = 0
    /**
     * Set by showPortraitLayout and onConfigurationChanged; startPlayback uses it to pick the peek
     * update over the full-screen layout, and it gates the delete bar and the overlay buttons.
     */
    var isPortrait: Boolean = false
    /**
     * The paging listener; updateClips calls resetRequestState on it after every page so that the
     * next scroll to the end can request again.
     */
    var scrollListener: ClipsScrollListener? = null
    /**
     * Paging cursor: the id of the last event of the latest clip-list response, which loadClips
     * copies into clipsRequest.lastEventIdReceived; null asks for the first page.
     */
    var lastEventId: String? = null
    /**
     * Taken from hasMorePage of each clip-list response; onLoadMore adds a loading row and
     * requests a page only while this is true.
     */
    var hasMoreClips: Boolean = false
    /**
     * When set, updateClips replaces the list instead of appending to it and does not start a
     * clip; it is cleared at the end of updateClips and when a list request fails.
     */
    var refreshPending: Boolean = false
    /**
     * The active filter. applyFilter maps its eventTypes through eventTypeLabels to request ids
     * and copies its deviceIds into the request; onCreate presets it with the device from the
     * arguments.
     */
    var eventFilterTag: EventFilter? = null
    /**
     * Maps a filter value to its event type id, built from the filters response (1062) with only
     * "Clip" items kept in response order; while it is null, btnFilter fetches it first.
     */
    var eventTypeLabels: LinkedHashMap<String, String>? = null
    /**
     * Created in onViewCreated and released and nulled in onDestroyView, which is why every call
     * goes through a safe call.
     */
    var player: ClipPlayer? = null
    /**
     * Behavior of clBottomSheet; its peekHeight is set so that the player area stays visible above
     * the sheet.
     */
    var bottomSheet: BottomSheetBehavior<LinearLayout>? = null
    var searchResultsShown: Boolean = false
    /**
     * The default list request, built lazily by loadClips or resetSearch and changed in place by
     * applyFilter, loadClips and resetSearch; needsRefresh treats non-null as "clips were asked
     * for".
     */
    var clipsRequest: UnicornGetAllEventsRequest? = null
    /**
     * Media id from the arguments; the first page plays the clip with this id instead of the first
     * one and then clears it, and an empty value counts as absent.
     */
    var pendingMediaId: String? = null
    var readyListener: FragmentReadyListener? = null
    /**
     * Last measured root height; kept so the peek can still be computed while the root reports 0
     * before layout.
     */
    var viewHeight: Int = 0
    /**
     * Last measured root width, paired with viewHeight for the peek height.
     */
    var viewWidth: Int = 0
    /**
     * Day picked in the calendar; while it is a day other than today, onSuccess skips live
     * reloads, and applyFilter and resetSearch clear it.
     */
    var selectedDate: LocalDate? = null
    /**
     * The calendar dialog last shown; it is dismissed when the device turns to landscape.
     */
    var fragmentHost: ClipsDialogFragment? = null
    /**
     * Non-null while search results are shown; updateClips then keeps the server's order, and
     * applyFilter rebuilds the search request instead of the default one.
     */
    var searchModel: ClipsSearchModel? = null
    /**
     * True from startPlayback until hideLoading; onOverlayHidden uses it to show the spinner again
     * for a clip that is still loading.
     */
    var isLoading: Boolean = false
    /**
     * Set by searchSimilar so that the next list response or failure reports its outcome through
     * reportSimilarSearch, which clears it.
     */
    var isSharing: Boolean = false
    /**
     * The clip a similar search started from, read by reportSimilarSearch for the analytics event.
     */
    var sharingClip: ClipStream? = null
    val TAG: String = UnicornVideoClipsFragment::class.java.simpleName
    /**
     * The list behind the adapter (updateClips sets it as the items), which may end with a loading
     * row flagged isLoadMore while a page is requested.
     */
    val clips = ArrayList<ClipStream>()
    val feedbackFragmentTag = "ActivityFeedback"
    val feedbackPolicyTag = "FeedbackPolicy"
    val calendarTag = "ClipsCalendar"
    val eventTypeFilters = ArrayList<EventTypeFilter>()
    /**
     * Clip count per day from the count response (1079), keyed by formatted date;
     * handleCalendarClicked copies it into the dialog.
     */
    var cameraIndexMap: HashMap<String, Int> = HashMap()
    val thumbnailCache = HashMap<String, Bitmap>()
    /**
     * Selected clips keyed by clipId, so selecting a clip twice keeps one entry; deletion,
     * select-all and the delete bar read it.
     */
    val selectedItems = HashMap<String, ClipsSelection>()
    /** Clips whose download failed, shown as failed until the tab is refreshed. */
    val selectionOrder = ArrayList<ClipsSelection>()
    /** Rotates the screen with the device while the clips tab is shown. */
    var eventSubscription: OrientationListener? = null
    /** The orientation last asked of the activity by [eventSubscription]. */
    @JvmField var lastOrientation: Int = -1

    /** True once clips were asked for, so showing the tab again only resumes the player. */
    val needsRefresh: Boolean
        get() = clipsRequest != null
    /**
     * Device id from the arguments, where -1 means none; when set, it limits the default request
     * and the default filter to that device.
     */
    var deviceId: Int = -1
    /**
     * Receives the FiltersActivity result; only RESULT_OK with an event_filter_tag extra applies a
     * filter.
     */
    val filterLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.extras?.getParcelable<EventFilter>("event_filter_tag")?.let { applyFilter(it) }
        }
    }

    /** The clip search's answer (requestCode 789): its clips replace the list. */
    val searchLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val model = result.data?.getParcelableExtra<ClipsSearchModel>("clips_search_tag")
        // A cancelled search, or one that returns no model, leaves the list unchanged.
        if (result.resultCode == Activity.RESULT_OK && model != null) showSearchResults(model)
    }

    /** Shows the clips a search found in place of the list, under a header that leaves them (resetSearch). */
    fun showSearchResults(model: ClipsSearchModel) {
        // Stored first so that updateClips keeps the server's order and applyFilter switches to
        // the search request.
        searchModel = model
        binding.layoutClipsHeader.visibility = View.GONE
        binding.searchResultHeader.text = getString(R.string.msg_results_for, model.searchQuery)
        binding.searchResultHeader.visibility = View.VISIBLE
        // Tapping the header leaves the search through resetSearch.
        binding.searchResultHeader.setOnClickListener { resetSearch() }
        player?.stop()
        lastPlayedClip = null
        // The list is emptied before the results are added because updateClips appends after
        // existing items.
        clips.clear()
        clipAdapter?.notifyDataSetChanged()
        lastEventId = null
        // With hasMoreClips false, onLoadMore requests no more pages for these results.
        hasMoreClips = false
        // The stored JSON is parsed with Gson and converted; because the list is now empty,
        // updateClips starts the first result unless refreshPending is set.
        updateClips(Gson().fromJson(model.eventListResponse, ClipEventsResponse::class.java).toClipStreams())
    }

    /** Deletes the selected clips, grouped by device. */
    fun deleteSelectedClips() {
        // Groups the media ids by device, one request per device: selections A and B on device 7
        // and C on device 9 give {7: [A, B], 9: [C]} and two DeviceClips requests.
        val mediaIdsByDevice = HashMap<Int, ArrayList<String>>()
        for (selection in selectedItems.values) {
            val clipStream = selection.clipStream
            // Only clips still flagged isSelected are sent, even if selectedItems holds others.
            if (clipStream.isSelected) {
                val mediaIds = mediaIdsByDevice[clipStream.deviceId] ?: ArrayList()
                mediaIds.add(clipStream.mediaId)
                mediaIdsByDevice[clipStream.deviceId] = mediaIds
            }
        }
        // Counts the selection entries, not the grouped map, to choose between the singular and
        // plural progress messages.
        val isSingleClip = selectedItems.size == 1
        showProgress(
            contextField?.getString(if (isSingleClip) R.string.deleting_clip else R.string.deleting_clips)
        )
        val deleteRequests = mediaIdsByDevice.mapTo(ArrayList()) { (clipDeviceId, mediaIds) ->
            DeviceClips(clipDeviceId.toLong(), MediaIdList(mediaIds))
        }
        // The delete task runs in a new IO-dispatched scope, and its result comes back through the
        // callback into onClipsDeleted.
        CoroutineScope(Dispatchers.IO).launch {
            DeleteClipsTask(deleteRequests) { success, failedIds -> onClipsDeleted(success, failedIds) }.deleteClips()
        }
    }

    /**
     * Takes the deleted clips off the list, except those the server could not delete, and moves
     * the player off a deleted clip.
     */
    fun onClipsDeleted(success: Boolean, failedMediaIds: List<String>) {
        // On failure the list and the selection stay as they were and only the error dialog is
        // shown.
        dismissProgressBar()
        if (!success) {
            showActionFailedDialog()
            return
        }
        // Every selected clip except those the server reports as failed: with A, B and C selected
        // and failedMediaIds [B], A and C are removed, and the dialog below reports B.
        val deleted = selectedItems.values.map { it.clipStream }.filter { it.mediaId !in failedMediaIds }
        // Captured before the selection is cleared so the code can tell whether the playing clip
        // was deleted.
        val playing = lastPlayedClip
        clips.removeAll(deleted.toSet())
        clearSelection()
        binding.cbSelectMode.isChecked = false
        clipAdapter?.notifyDataSetChanged()
        // When the playing clip was deleted, the clip now at the same index plays, clamped to the
        // end: playing index 4 of 5 and deleting it leaves 4 clips, so index 3 opens.
        if (playing != null && playing in deleted) {
            player?.stop()
            lastPlayedClip = null
            if (clips.isNotEmpty()) openClip(currentIndex.coerceAtMost(clips.size - 1), null, false)
        } else if (playing != null) {
            // Otherwise the playing clip's index is looked up again because earlier removals shift
            // it; a result of -1 is clamped to 0.
            currentIndex = clips.indexOf(playing).coerceAtLeast(0)
        }
        binding.noClips.visibility = if (clips.isEmpty()) View.VISIBLE else View.GONE
        if (failedMediaIds.isNotEmpty()) showActionFailedDialog()
        updateDeleteButton()
    }

    /** Loads clips again; bit 1 of [flags] shows the progress dialog, bit 2 also asks for the calendar counts. */
    fun reloadClips(flags: Int) {
        // For example, flags 3 shows progress and asks for the counts, while flags 0 reloads the
        // list silently; clearing lastEventId and setting refreshPending makes the response
        // replace the list.
        refreshPending = true
        lastEventId = null
        loadClips(flags and 1 != 0, flags and 2 != 0)
    }

    /**
     * Comes from the parent tab's isPaused and is true when the parent is not that tab;
     * startPlayback pauses the new clip when it is false.
     */
    val isFullscreenMode: Boolean
        get() = (parentFragment as? UnicornVideoClipsBaseTabFragment)?.isPaused ?: true

    override fun onSubscribed(apiKey: Int) {}

    /** Launch [FiltersActivity]. */
    fun launchFilters() {
        // Passes the known event types, the current filter and whether a search is active;
        // requestCode 666 matches the check in onActivityResult.
        val intent = Intent(contextField, FiltersActivity::class.java)
        intent.putParcelableArrayListExtra("event_filter_list", ArrayList(eventTypeFilters))
        intent.putExtra("event_filter_tag", eventFilterTag)
        intent.putExtra("FILTER_ACTIVITY_LAUNCHED_FROM_CLIPS_TAG", true)
        intent.putExtra("FILTER_ACTIVITY_LAUNCHED_FROM_SEARCH_CLIPS_TAG", searchModel != null)
        intent.putExtra("requestCode", 666)
        filterLauncher.launch(intent)
    }

    /**
     * Hides the landscape layout, shows the sheet and recomputes the peek after the next layout
     * pass.
     */
    fun showPortraitLayout() {
        isPortrait = true
        binding.layoutLandscape.visibility = View.GONE
        binding.clBottomSheet.visibility = View.VISIBLE
        updateBottomSheetPeek()
        (activity as? UnicornVideoClipsActivity)?.setFullscreen(true)
    }

    /**
     * Turns the controller back on, since onVisibilityChanged turns it off when it hides.
     */
    override fun onDismissRequested() {
        binding.playerView.useController = true
        binding.playerView.showController()
    }

    /** Reports the outcome of a similar event search for the clip it was started from. */
    fun reportSimilarSearch(status: String) {
        // Reports only when a clip started the search; the query reads "<event label> - <formatted
        // time>", and userId is empty when the session has no user.
        val clip = sharingClip
        if (clip != null) {
            val eventId = AppUtils.toIntValue(clip.eventId)
            val eventName = getString(CameraUtils.getEventTypeLabel(eventId.toLong()))
            val query = "$eventName - ${DateTimeUtils.formatEventTime(clip.eventTime)}"
            val userId = AppSession.getInstance().userInfo?.userID?.toString() ?: ""
            val ctx = contextField
            val eventProps = hashMapOf<String, String?>(
                "event_name" to eventName,
                "clipId" to clip.clipId,
                "userId" to userId,
                "mediaId" to clip.mediaId,
                "query" to query,
                "status" to status
            )
            AnalyticsHelper.trackEvent(ctx, "Similar Event Search", eventProps)
        }
        // Cleared even without a clip, so each similar search is reported at most once.
        isSharing = false
        sharingClip = null
    }

    /**
     * Has two paths: while search results are shown it sends a new search request, and otherwise
     * it changes clipsRequest and reloads the default list.
     */
    fun applyFilter(filter: EventFilter) {
        eventFilterTag = filter
        if (searchModel != null) {
            showProgress(contextField?.getString(R.string.loading_clips))
            eventFilterTag = filter
            val filters = ArrayList<String>()
            // No chosen types means "CLIPREADY" alone; otherwise each type is mapped through
            // eventTypeLabels and unknown ones are dropped, so types [a, b] with only a known give
            // [id of a].
            if (eventFilterTag?.eventTypes.isNullOrEmpty()) filters.add("CLIPREADY")
            eventFilterTag?.eventTypes?.forEach { eventType ->
                eventTypeLabels?.get(eventType)?.let { filters.add(it) }
            }
            // Scrolling is stopped before the rows are removed so that the list does not keep
            // flinging over positions that are gone.
            binding.rvClips.stopScroll()
            val size = clips.size
            if (size > 0) {
                clips.clear()
                clipAdapter?.notifyItemRangeRemoved(0, size)
            }
            lastEventId = null
            val fromDate = DateTimeUtils.parseFilterDateTime("${filter.startDate} ${filter.startTime}")
            val toDate = DateTimeUtils.parseFilterDateTime("${filter.endDate} ${filter.endTime}")
            selectedDate = null
            val unicornCameraList = filter.deviceIds
            // Filter device ids are turned into the serial numbers of matching UnicornCamera
            // entries, and other camera types are dropped; without device ids, every UnicornCamera
            // serial is used.
            val deviceIds: List<String> = if (!unicornCameraList.isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val cameras = UnicornManager.camerasLiveData.value as List<ICamera>?
                cameras?.filter { camera -> unicornCameraList.contains(camera.deviceId.toLong()) }
                    ?.mapNotNull { camera -> (camera as? UnicornCamera)?.camera?.device?.serialNumber }
                    ?: emptyList()
            } else {
                UnicornManager.camerasLiveData.value.orEmpty().mapNotNull { (it as? UnicornCamera)?.camera?.device?.serialNumber }
            }
            // The stored search request is parsed so that its image query can be carried into the
            // new one.
            val unicornRequest = JsonParser().parse(
                UnicornGetAllEventsRequest::class.java,
                searchModel?.eventListRequest
            ) as UnicornGetAllEventsRequest
            val client = LocationUtils.getSelectedLocationId().toInt()
            val searchText = searchModel?.searchQuery ?: ""
            val mediaId = unicornRequest.imageQuery?.mediaID
            val imageDeviceId = unicornRequest.imageQuery?.deviceID
            // The image query is kept only when both the media id and the device id are present.
            val imageQuery = if (mediaId != null && imageDeviceId != null) {
                ImageQuery(mediaId, imageDeviceId)
            } else {
                null
            }
            val from = DateTimeUtils.toRequestDate(fromDate)
            val to = DateTimeUtils.toRequestDate(toDate)
            // A fresh request with pageSize 20 and no cursor, keeping the search text and using
            // the filter's types, devices and date range.
            val unicornGetAllEventsRequest = UnicornGetAllEventsRequest(
                client,
                false,
                false,
                emptyList(),
                eventTypeIds = filters,
                pageSize = 20,
                lastEventIdReceived = null,
                identifiers = deviceIds,
                searchText = searchText,
                imageQuery = imageQuery,
                fromDate = from,
                toDate = to
            )
            // The response arrives at onResponse under the clip-list key, where it fills the
            // emptied list.
            ApiClient.makeRequest(unicornGetAllEventsRequest, UnicornApiService.getInstance(), this)
            updateFilterIcon()
            return
        }
        // Default path: the same type mapping as above, with "CLIPREADY" when no type is chosen.
        val filters = ArrayList<String>()
        if (eventFilterTag?.eventTypes.isNullOrEmpty()) filters.add("CLIPREADY")
        eventFilterTag?.eventTypes?.forEach { eventType ->
            eventTypeLabels?.get(eventType)?.let { filters.add(it) }
        }
        // The adapter is refreshed later, when updateClips sees an empty list (insertPos 0) and
        // calls notifyDataSetChanged.
        clips.clear()
        lastEventId = null
        val fromDate = DateTimeUtils.parseFilterDateTime("${filter.startDate} ${filter.startTime}")
        val toDate = DateTimeUtils.parseFilterDateTime("${filter.endDate} ${filter.endTime}")
        selectedDate = null
        // clipsRequest is changed in place, so the filter carries into later pages and reloads;
        // while it is still null, loadClips builds the default request.
        clipsRequest?.apply {
            eventTypeIds = filters
            deviceIds = filter.deviceIds ?: emptyList()
            this.fromDate = DateTimeUtils.toRequestDate(fromDate)
            this.toDate = DateTimeUtils.toRequestDate(toDate)
        }
        updateFilterIcon()
        // Uses the defaults, so it shows progress and also asks for the calendar counts with the
        // new filter.
        loadClips()
    }

    /** Errors of the clip requests take the failure path; [onResult] tells them apart by key. */
    override fun onError(apiKey: Int, exception: Exception): Boolean {
        // Non-ApiError exceptions arrive as null, and onResult still runs its branch for the key.
        onResult(apiKey, exception as? ApiError)
        return false
    }

    /**
     * Marks the new row as playing and refreshes the old and new rows; a position of -1 means the
     * clip is not in the adapter and is skipped.
     */
    fun playClip(index: Int, clip: ClipStream, url: String?) {
        updateClipControls(clip)
        clipAdapter?.apply {
            val previousId = playingClipId
            playingClipId = clip.clipId
            val oldPos = getPositionOf(previousId)
            val newPos = getPositionOf(playingClipId)
            if (oldPos != -1) notifyItemChanged(oldPos)
            if (newPos != -1) notifyItemChanged(newPos)
        }
        // Clips that are neither Unicorn nor compatible always get their URL from requestVideoUrl,
        // even when url is given.
        if (!clip.isUnicorn() && !clip.isUnicornCompatible()) {
            requestVideoUrl(clip, false)
            return
        }
        // A known URL plays at once; otherwise the URL is resolved in a coroutine tied to the
        // fragment's lifecycle.
        if (!url.isNullOrEmpty()) {
            startPlayback(url)
        } else {
            lifecycleScope.launch { fetchClipUrlAndProceed(index, false) }
        }
    }

    /**
     * False on an empty list or at index 0.
     */
    override fun hasPreviousClip(): Boolean = currentIndex > 0 && clips.size != 0

    fun startPlayback(url: String) {
        // Portrait only needs the peek recomputed; landscape stretches the player container over
        // the parent.
        if (isPortrait) updateBottomSheetPeek() else setFullscreenPlayerLayout()

        // The current clip is stopped before the new media item replaces it.
        player?.let {
            if (it.wrappedPlayer.isPlaying) it.stop()
        }
        val mediaItem = MediaItem.Builder().setUri(url.toUri()).build()
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = true
        player?.prepare()

        // Only Unicorn clips supply their own field of view; every other clip and an empty list
        // fall back to WIDE.
        val fov = clips.getOrNull(currentIndex)
            ?.takeIf { it.isUnicorn() }
            ?.fov
            ?: FieldOfView.WIDE

        // The root size is read again whenever the root is measured, so it follows rotation. Before
        // layout both values are 0, which is why updateBottomSheetPeek reads them inside post.
        if (binding.root.height != 0) {
            viewHeight = binding.root.height
            viewWidth = binding.root.width
        }
        // Peek = root height minus the player height (width × FOV factor): with height 2000, width
        // 1080 and a factor of 0.5625, the player takes 607 and the peek is 1393.
        val peek = viewHeight - (viewWidth * CameraUtils.getFovFactor(fov)).toInt()
        bottomSheet?.peekHeight = peek

        // The spinner stays, and isLoading stays set, until the listener in onViewCreated sees
        // STATE_READY or an error.
        binding.loadingProgressLayout.visibility = View.VISIBLE

        binding.playerView.hideController()

        isLoading = true
        setErrorVisible(false)
        isFullscreenMode
        // The item is prepared but paused right away when isFullscreenMode is false.
        if (!isFullscreenMode) {
            player?.pause()
            player?.wrappedPlayer?.isPlaying
        }
    }

    /**
     * Does the same peek calculation as startPlayback, but inside post so that the root has been
     * measured.
     */
    fun updateBottomSheetPeek() {
        val fov = clips.getOrNull(currentIndex)
            ?.takeIf { it.isUnicorn() }
            ?.fov
            ?: FieldOfView.WIDE
        binding.root.post {
            if (binding.root.height != 0) {
                viewHeight = binding.root.height
                viewWidth = binding.root.width
            }
            val aspect = CameraUtils.getFovFactor(fov)
            val peek = viewHeight - (viewWidth * aspect).toInt()
            bottomSheet?.peekHeight = peek
        }
    }

    /**
     * Constraint id 0 is the parent id, so the container is pinned to all four parent edges.
     */
    fun setFullscreenPlayerLayout() {
        val params = Constraints.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            topToTop = 0; bottomToBottom = 0; startToStart = 0; endToEnd = 0
        }
        binding.playerContainer.layoutParams = params
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; without an activity it is returned
     * but never shown.
     */
    fun showConfirmationDialog(
        listener: ConfirmationDialogFragment.OkCancelListener,
        title: String,
        message: String,
        cancel: String?,
        ok: String,
    ): ConfirmationDialogFragment {
        val fragment = ConfirmationDialogFragment()
        fragment.setDialogContent(title, message, cancel, ok, listener)
        fragment.isCancelable = false
        activity?.supportFragmentManager?.let { fm ->
            fragment.show(fm, TAG)
        }
        return fragment
    }

    /**
     * Hides the controller while the error text is shown so the two don't overlap.
     */
    fun setErrorVisible(show: Boolean) {
        binding.textViewErrorMessage.visibility = if (show) View.VISIBLE else View.GONE
        if (show) binding.playerView.hideController()
    }

    fun showActionFailedDialog() {
        // Nothing is shown while the fragment has no context.
        context?.let {
            showConfirmationDialog(
                TAG,
                it.getString(R.string.action_unsuccessful),
                it.getString(R.string.msg_action_unsuccessful), null, it.getString(R.string.ok), false
            )
        }
    }

    /**
     * The listener does nothing, so OK only closes the dialog; the empty Parcelable members are
     * there because the listener type requires them.
     */
    fun showVideoErrorDialog() {
        dismissProgressBar()
        val title = getString(R.string.error)
        val message = getString(R.string.msg_there_was_an)
        val ok = getString(R.string.ok)
        showConfirmationDialog(object : ConfirmationDialogFragment.OkCancelListener {
            override fun onConfirm(dialog: DialogInterface) {}
            override fun onCancel2(dialog: DialogInterface) {}
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }, title, message, null, ok)
    }

    /** Pushes the known download states into the adapter. */
    fun syncDownloadStatuses() {
        // Pushes each known state into the adapter: in progress marks the row as downloading,
        // completed as done, and failed or cancelled as finished without success.
        try {
            val allStates = ClipDownloadManager.downloadStates.value
            // Returns early when nothing is tracked or the adapter is not built yet; onViewCreated
            // and onResume call this again.
            if (allStates.isEmpty() || clipAdapter == null) return
            for ((clipId, state) in allStates) {
                when (state.status) {
                    ClipDownloadManager.DownloadStatus.IN_PROGRESS -> clipAdapter?.setDownloadInProgress(clipId, true)
                    ClipDownloadManager.DownloadStatus.COMPLETED -> clipAdapter?.setDownloadFinished(clipId, true)
                    ClipDownloadManager.DownloadStatus.FAILED,
                    ClipDownloadManager.DownloadStatus.CANCELLED -> clipAdapter?.setDownloadFinished(clipId, false)
                    else -> {}
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    fun updateClips(newClips: MutableList<ClipStream>) {
        // The default list shows newest first; search results keep the server's ranking.
        if (searchModel == null) newClips.sortByDescending { it.eventTime }
        // A refresh replaces the list instead of appending the page.
        if (refreshPending) clips.clear()
        // The loading row of the previous page makes way for the page itself.
        val loadMorePos = clips.indexOfFirst { it.isLoadMore }
        clips.removeAll { it.isLoadMore }
        if (loadMorePos != -1) clipAdapter?.notifyItemRemoved(loadMorePos)
        // Allows the scroll listener to request the next page.
        scrollListener?.resetRequestState()
        val insertPos = clips.size
        clips.addAll(newClips)
        // The adapter is given the same list object, so later changes to clips reach it directly.
        clipAdapter?.items = clips
        // A first page refreshes everything; a later page notifies only its range, so 50 existing
        // clips plus 50 new ones gives notifyItemRangeInserted(50, 50).
        if (insertPos == 0) clipAdapter?.notifyDataSetChanged()
        else clipAdapter?.notifyItemRangeInserted(insertPos, newClips.size)

        // The decoration is built once, because its section provider wraps the same list that
        // later pages extend.
        if (selectionHelper == null) {
            clipAdapter?.items?.let { dataset ->
                val decoration = ClipsDecorationBuilder().apply {
                    adapter = clipAdapter
                    recyclerView = binding.rvClips
                    sectionProvider = ClipSectionProvider(dataset)
                    isSticky = false
                }.build()
                selectionHelper = decoration
                binding.rvClips.addItemDecoration(decoration)
            }
        }

        val isEmpty = clips.isEmpty()
        binding.noClips.visibility = if (isEmpty) View.VISIBLE else View.GONE
        BaseFragment.setVisibilityAll(View.GONE, binding.ibSimilar, binding.ibNotSimilar)
        hideLoading()
        dismissProgressBar()

        // An empty list clears the player and the buttons that depend on the playing clip.
        if (clips.isEmpty()) {
            player?.stop()
            binding.ibGoToLive.visibility = View.GONE
            binding.ibFeedback.visibility = View.GONE
            lastPlayedClip = null
            player?.clearMediaItems()
        } else {
            // A clip starts only for the first page of a load that is not a refresh, so refreshes
            // and later pages keep the clip that is playing.
            if (insertPos == 0 && !refreshPending) {
                val currentClip: ClipStream?
                val targetIndex: Int
                // If no clip has the pending media id, targetIndex is -1 and openClip finds no
                // clip, so nothing plays.
                if (!pendingMediaId.isNullOrEmpty()) {
                    currentClip = clips.firstOrNull { it.mediaId == pendingMediaId }
                    targetIndex = clips.indexOf(currentClip)
                    pendingMediaId = null
                } else {
                    currentClip = clips.getOrNull(0)
                    targetIndex = 0
                }
                currentIndex = targetIndex
                // Unicorn and compatible clips resolve their URL through fetchClipUrlAndProceed;
                // the rest go through openClip, which hands them on to requestVideoUrl.
                if (currentClip?.isUnicorn() == true || currentClip?.isUnicornCompatible() == true) {
                    lifecycleScope.launch { fetchClipUrlAndProceed(targetIndex, false) }
                } else {
                    openClip(targetIndex, null, false)
                }
            }
        }
        refreshPending = false
    }

    /**
     * The plain icon shows only when no device, event type or date bound is set.
     */
    fun updateFilterIcon() {
        val icon = when {
            eventFilterTag?.deviceIds.isNullOrEmpty() &&
                eventFilterTag?.eventTypes.isNullOrEmpty() &&
                clipsRequest?.fromDate == null &&
                clipsRequest?.toDate == null -> R.drawable.ic_clips_filter_icon
            else -> R.drawable.ic_clips_filter_applied
        }
        binding.btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

    /**
     * For a download the row is marked finished without success; for playback its in-progress mark
     * is cleared. Both then show the error dialog.
     */
    fun onClipUrlFailed(clip: ClipStream, isDownload: Boolean) {
        if (isDownload) clipAdapter?.setDownloadFinished(
            clip.clipId,
            false
        ) else clipAdapter?.setDownloadInProgress(clip.clipId, false)
        showVideoErrorDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode 666 is the one launchFilters passes, and the result is handled the same way
        // as in filterLauncher.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.getParcelable<EventFilter>("event_filter_tag")
                ?.let { applyFilter(it) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that methods running before or outside the view can still reach resources.
        contextField = context
    }

    /** Handles the responses of the clips, event type, privacy and clip count requests. */
    override fun onResponse(response: BaseResponseModel) {
        response?.apiKey
        // Responses that arrive after the fragment is detached are dropped.
        if (!isAdded) return
        // In portrait the sheet may grow up to the root height minus the elevation dimension
        // converted to pixels.
        if (isPortrait) {
            bottomSheet?.maxHeight = (binding.root.height -
                AppHelper.dpToPx(resources.getDimension(R.dimen.bottoms_sheet_elevaion))).toInt()
        }
        when (response?.apiKey) {
            1061 -> {
                KibanaLogManager.logSuccess("CLIP_LIST", LocationUtils.getSelectedLocationId().toString())
                val eventsResponse = response as? ClipEventsResponse
                if (eventsResponse != null) {
                    contextField?.let { TraceUtils.reportLatency(it, "Clips PL") }
                    // The next page starts after the last event of this one.
                    hasMoreClips = eventsResponse.hasMorePage
                    eventsResponse.data.lastOrNull()?.let { lastEventId = it.getId() }
                    // The response is converted off the main thread, and updateClips runs back on
                    // Main because it touches views.
                    CoroutineScope(Dispatchers.IO).launch {
                        val clipStreams = eventsResponse.toClipStreams()
                        withContext(Dispatchers.Main) {
                            updateClips(clipStreams)
                            // A similar search is reported as a success only after its results are
                            // shown.
                            if (isSharing) reportSimilarSearch("Success")
                        }
                    }
                }
            }

            // Each "Clip" item maps its value to its id and adds a filter entry; the filter screen
            // opens once the labels exist.
            1062 -> {
                KibanaLogManager.logSuccess("CLIPS_FILTER", LocationUtils.getSelectedLocationId().toString())
                val eventTypesResponse = response as? EventTypesResponse
                if (eventTypesResponse != null) {
                    eventTypeLabels = LinkedHashMap()
                    for (item in eventTypesResponse.unicornFiltersRestResponse.eventTypeIds) {
                        if (item.category.equals("Clip", true)) {
                            eventTypeLabels!![item.value] = item.id
                            eventTypeFilters.add(EventTypeFilter(item.value, 300L))
                        }
                    }
                    // The filter screen always gets a filter, empty if none was set.
                    if (eventFilterTag == null) eventFilterTag = EventFilter()
                    launchFilters()
                }
            }

            // Privacy counts as accepted only when an item named camera_privacy_response has the
            // value accept, ignoring case; an empty list counts as not accepted.
            1074 -> {
                val preferencesResponse = response as? UserPreferencesResponse
                if (preferencesResponse != null) {
                    if (preferencesResponse.items.isEmpty()) {
                        AppSession.getInstance().cameraPrivacyAccepted = false
                    } else {
                        val accepted = preferencesResponse.items.filter {
                            it.name == "camera_privacy_response" && it.value.equals("accept", true)
                        }
                        AppSession.getInstance().cameraPrivacyAccepted = accepted.isNotEmpty()
                    }
                }
            }

            // A successful 1075 marks privacy as accepted, and its failure in onResult marks it as
            // not accepted.
            1075 -> AppSession.getInstance().cameraPrivacyAccepted = true

            // The map is replaced as a whole; entries whose date cannot be formatted are skipped.
            1079 -> {
                val countResponse = response as? ClipCountResponse
                if (countResponse != null) {
                    cameraIndexMap = HashMap()
                    for (entry in countResponse.calendarCount) {
                        DateTimeUtils.formatCalendarDate(entry.date)
                            ?.let { cameraIndexMap[it] = entry.count }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer is reported through reportLatency when a clip-list response arrives.
        TraceUtils.startTimer("Clips PL")
        pendingMediaId = arguments?.getString("key_unicorn_camera_clip_media_id")
        // A missing argument gives -1, meaning no device restriction.
        deviceId = arguments?.getInt("extra_device_id", -1) ?: -1
        if (deviceId != -1) {
            eventFilterTag = EventFilter().also { it.deviceIds = arrayListOf(deviceId.toLong()) }
        }
    }

    override fun onVisibilityChanged(visibility: Int) {
        // The controller is turned off when it hides, which lets updateClipControls show the
        // go-to-live and feedback buttons.
        if (View.GONE == visibility) {
            binding.playerView.useController = false
        }
        lastPlayedClip?.let { updateClipControls(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = UnicornVideoClipsFragmentBinding.inflate(layoutInflater, container, false)
        pendingMediaId = arguments?.getString("key_unicorn_camera_clip_media_id", "")
        binding.playerContainer.setListener(this)
        binding.playerView.setControllerVisibilityListener(this)
        binding.overlayView.setListener(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isAdded) {
            player?.stop()
        }
    }

    /** Reloads the list when a new clip is reported, unless another day is shown or selection is active. */
    override fun onSuccess(model: BaseResponseModel?) {
        // Reacts only while visible and only to CLIPREADY events.
        if (getIsVisible() && model?.objectType.equals("CLIPREADY", true)) {
            val date = selectedDate
            // The picked day's start in the system zone is checked with isToday: with yesterday
            // picked, the new clip belongs to another day and the list is left alone.
            if (date != null &&
                !DateUtils.isToday(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()).time)
            ) {
                return
            }
            // No reload while select mode is on, so the current selection is not lost.
            if (!binding.cbSelectMode.isChecked) {
                refreshPending = true
                lastEventId = null
                loadClips(false, false)
            }
        }
    }

    override fun playPreviousClip() {
        // Does nothing at the first clip, since index -1 has no clip.
        clips.getOrNull(currentIndex - 1)?.let {
            currentIndex--
            lastPlayedClip = it
            playClip(currentIndex, it, null)
        }
    }

    override fun onResume() {
        super.onResume()
        syncDownloadStatuses()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After release the field is nulled, so later safe calls on player do nothing.
        player?.pause()
        player?.release()
        player = null
    }

    /**
     * With 5 clips, index 3 gives true and index 4 gives false.
     */
    override fun hasNextClip(): Boolean = currentIndex < clips.size - 1 && clips.size != 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter and the list setup depend on contextField, so without it the list stays
        // empty.
        contextField?.let { context ->
            clipAdapter = UnicornClipsAdapter(
                ArrayList(),
                context,
                object : UnicornClipsAdapter.ClipItemListener {
                    override fun onClipClicked(position: Int, clip: ClipStream) {
                        openClip(position, null, false)
                    }

                    override fun onDownloadClicked(clip: ClipStream, position: Int) {
                        downloadClip(position, clip)
                    }

                    // A null position is turned into -1 so that getOrNull finds no clip and only
                    // the delete bar is updated.
                    override fun onSelectionChanged(position: Int?) {
                        clips.getOrNull(position ?: -1)?.let {
                            if (it.isSelected) selectedItems[it.clipId] = ClipsSelection(it, position!!)
                            else selectedItems.remove(it.clipId)
                        }
                        updateDeleteButton()
                    }

                    override fun onFeedbackClicked(position: Int) {
                        clips.getOrNull(position)?.let { showActivityFeedback(childFragmentManager, it) }
                    }

                    // The download runs as the unique work openClip enqueued; the stopped worker
                    // removes its partial file and reports the cancel.
                    override fun onCancelDownload(clip: ClipStream) {
                        WorkManager.getInstance(context).cancelUniqueWork("download_${clip.clipId}")
                    }
                })
            val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            manager.reverseLayout = false
            binding.rvClips.addItemDecoration(TCItemDividerDecorationHorizontal(contextField, null))
            val listener = ClipsScrollListener(manager)
            scrollListener = listener
            binding.rvClips.addOnScrollListener(listener)
            // Paging is switched on once the listener is attached.
            scrollListener?.loadMoreEnabled = true
            binding.rvClips.setHasFixedSize(true)
            binding.rvClips.layoutManager = manager
            binding.rvClips.adapter = clipAdapter
        }
        syncDownloadStatuses()
        // Clips load here only under UnicornVideoClipsActivity; under any other host this method
        // asks for no clips.
        if (activity is UnicornVideoClipsActivity) {
            loadClips()
        }
        if (context != null) {
            // The ExoPlayer is wrapped in ClipPlayer and bound to the view before the listener is
            // added.
            val clipPlayer = ClipPlayer(ExoPlayer.Builder(requireContext()).build(), this)
            binding.playerView.player = clipPlayer
            player = clipPlayer
            player?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // The spinner stays until the clip can play; an ended clip moves on to the next.
                    if (playbackState == Player.STATE_READY) hideLoading()
                    // Auto-advance stops at the last clip.
                    if (playbackState == Player.STATE_ENDED && hasNextClip()) playNextClip()
                }

                // A playback error replaces the spinner with the error text.
                override fun onPlayerError(error: PlaybackException) {
                    hideLoading()
                    setErrorVisible(true)
                }
            })
        }
        binding.btnCloseOverlay.setOnClickListener { onOverlayHidden() }
        // The fragment starts in the portrait layout.
        showPortraitLayout()
        // The privacy preference is asked for only while it is not yet accepted.
        if (!AppSession.getInstance().cameraPrivacyAccepted) {
            ApiClient.makeRequest(UserPreferencesRequest(), UnicornApiService.getInstance(), this, true)
        }

        val behavior = BottomSheetBehavior.from(binding.clBottomSheet)
        bottomSheet = behavior
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet resumes playback, and fully expanding it pauses the player it
                // covers.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> player?.play()
                    BottomSheetBehavior.STATE_EXPANDED -> player?.pause()
                }
            }
        })
        // Subscribes this fragment to CLIPREADY events on the IO dispatcher; onSuccess checks for
        // that object type.
        EventBus.collectEvent("CLIPREADY", DispatcherType.IO, this)
        binding.ibBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.ibPlayPause.setOnClickListener { player?.let { if (it.isPlaying) it.pause() else it.play() } }
        // The event types are fetched once; their response opens the filter screen.
        binding.btnFilter.setOnClickListener {
            if (eventTypeLabels == null) {
                ApiClient.makeRequest(UnicornFiltersRequest(), UnicornApiService.getInstance(), this)
            } else {
                launchFilters()
            }
        }
        // Leaving select mode clears the selection flags on the clips and resets the adapter's
        // count.
        binding.cbSelectMode.setOnCheckedChangeListener { _, checked ->
            clipAdapter?.selectMode = checked
            if (!checked) clearSelection()
            updateDeleteButton()
        }
        binding.btnCancelSelection.setOnClickListener { binding.cbSelectMode.isChecked = false }
        // Selects every real row with its index and skips the loading row.
        binding.btnSelectAll.setOnClickListener {
            clips.forEachIndexed { index, clip ->
                if (!clip.isLoadMore) {
                    clip.isSelected = true
                    selectedItems[clip.clipId] = ClipsSelection(clip, index)
                }
            }
            clipAdapter?.selectedCount = selectedItems.size
            updateDeleteButton()
        }
        binding.btnDeleteClips.setOnClickListener { deleteSelectedClips() }
        binding.btnSearch.setOnClickListener {
            searchLauncher.launch(Intent(requireContext(), ClipsSearchActivity::class.java).putExtra("requestCode", 789))
        }
        // The multi-select row is shown unless swipe refresh is disabled.
        binding.rlMultiSelect.visibility = if (!AppUtils.isSwipeRefreshDisabled()) View.VISIBLE else View.GONE
        binding.ibGoToLive.setOnClickListener {
            // Opens live view only for the playing clip's camera when it is found as a CameraInfo.
            val camera = lastPlayedClip?.let { UnicornManager.findCameraById(it.deviceId.toLong()) } as? CameraInfo
            val ctx = contextField
            if (camera != null && ctx != null) startActivity(UIUtils.createUnicornLiveIntent(ctx, camera, -1, false))
        }
        binding.ibFeedback.setOnClickListener { lastPlayedClip?.let { showActivityFeedback(childFragmentManager, it) } }
        binding.ibSimilar.setOnClickListener { searchSimilar() }
        updateFilterIcon()
        // Search is offered only when it is enabled and at least one Unicorn camera is online, and
        // this is checked again on every camera list change.
        binding.searchLayout.visibility =
            if (!AppSession.getInstance().clipSearchEnabled || !UnicornManager.hasOnlineUnicornCamera()) View.GONE else View.VISIBLE
        UnicornManager.camerasLiveData.observe(viewLifecycleOwner) {
            binding.searchLayout.visibility =
                if (!AppSession.getInstance().clipSearchEnabled || !UnicornManager.hasOnlineUnicornCamera()) View.GONE else View.VISIBLE
        }
        // Tells the listener that the view, player and list are ready.
        readyListener?.onReady()
    }

    /**
     * Appends pages at the end of the list; loading earlier items and scroll state changes are not
     * used.
     */
    inner class ClipsScrollListener(
        linearLayoutManager: LinearLayoutManager
    ) : EndlessScrollListener(linearLayoutManager) {
        override fun onLoadPrevious(showLoader: Boolean) {}

        override fun onScrollStateChanged(newState: Int, recyclerView: RecyclerView) {}

        /** Lets the next scroll to the end ask for another page. */
        override fun resetRequestState() {
            isRequestPending = false
        }

        /** Appends a loading placeholder and requests the next page. */
        override fun onLoadMore(isScrolling: Boolean) {
            // isRequestPending is set before the checks below, even when no request is made.
            isRequestPending = true
            // The loading row is an empty clip flagged isLoadMore, which updateClips removes when
            // the page arrives.
            val loadMore = ClipStream("", "", "", "", null, fov = FieldOfView.DEFAULT)
            loadMore.isLoadMore = true
            if (isScrolling) {
                val items = clipAdapter?.items
                // An empty list never pages.
                if (items != null && items.isEmpty()) return
                clipAdapter?.items?.let { adapterItems ->
                    val lastItem = adapterItems.lastOrNull()
                    // Requests only when the last row is not already a loading row and the server
                    // reported more pages, so a second scroll during a request adds nothing.
                    if (lastItem != null && !lastItem.isLoadMore && clipAdapter != null && hasMoreClips) {
                        // The loading row takes the last clip's time, or the current time when
                        // there is none.
                        loadMore.eventTime = clips.lastOrNull()?.eventTime ?: DateTimeUtils.getCurrentTime()
                        clips.add(loadMore)
                        // Posted so that the insert is not notified during a scroll callback.
                        binding.rvClips.post { clipAdapter?.notifyItemInserted(clips.size - 1) }
                        // No progress dialog and no count request; lastEventId still points past
                        // the current page.
                        loadClips(false, false)
                    }
                }
            }
        }
    }

    /** Load clips (and, when [alwaysLoadEvents] is set, the media list). */
    fun loadClips(includeEvents: Boolean = true, alwaysLoadEvents: Boolean = true) {
        // Creates the default request on first use: deviceId 12 gives deviceIds [12], "CLIPREADY"
        // and pageSize 50, while -1 gives an empty device list.
        if (includeEvents) showProgress(contextField?.getString(R.string.loading_clips))
        if (clipsRequest == null) {
            clipsRequest = UnicornGetAllEventsRequest(
                LocationUtils.getSelectedLocationId().toInt(),
                false,
                false,
                if (deviceId != -1) listOf(deviceId) else emptyList(),
                eventTypeIds = arrayListOf("CLIPREADY"),
                pageSize = 50,
                lastEventIdReceived = lastEventId,
                fromDate = null,
                toDate = null
            )
        }
        // Copies the paging cursor, so a null lastEventId asks for the first page.
        clipsRequest?.lastEventIdReceived = lastEventId
        // The calendar request reuses the list request's devices, event types and dates so that
        // the counts match the list.
        if (alwaysLoadEvents) {
            clipsRequest?.let {
                val req = MediaListRequest(
                    LocationUtils.getSelectedLocationId().toInt(),
                    it.deviceIds,
                    arrayListOf("home.dc.video"),
                    arrayListOf("home.dt.unicorn", "home.dt.edimax", "home.dt.skybell", "home.dt.skybellgen5"),
                    it.eventTypeIds,
                    it.fromDate,
                    it.toDate
                )
                ApiClient.makeRequest(req, UnicornApiService.getInstance(), this)
            }
        }
        // The list request goes out on every call, with or without the calendar request.
        clipsRequest?.let { ApiClient.makeRequest(it, UnicornApiService.getInstance(), this) }
    }

    override fun onOverlayHidden() {
        // Restores the player views and resumes playback once the overlay is hidden.
        binding.layoutPlayerControls.visibility = View.VISIBLE
        binding.playerContainer.visibility = View.VISIBLE
        binding.overlayView.visibility = View.GONE
        binding.layoutPlaceholder.visibility = View.GONE
        player?.play()
        if (isLoading) {
            binding.loadingProgressLayout.visibility = View.VISIBLE
        }
    }

    override fun onResult(apiKey: Int, error: ApiError?) {
        // Failures that arrive after the fragment is detached are ignored.
        if (!isAdded) return
        dismissProgressBar()
        when (apiKey) {
            1061 -> {
                // refreshPending is cleared first, so updateClips with an empty page keeps the
                // existing clips and only drops the loading row.
                refreshPending = false
                KibanaLogManager.logEntityEvent(
                    "CLIP_LIST",
                    LocationUtils.getSelectedLocationId().toString(),
                    "FAILED_NETWORK_ERROR"
                )
                // A failed similar search is reported as such.
                if (isSharing) {
                    error?.message
                    reportSimilarSearch("Fail")
                }
                updateClips(ArrayList())
            }

            1062 -> KibanaLogManager.logEntityEvent(
                "CLIPS_FILTER",
                LocationUtils.getSelectedLocationId().toString(),
                "FAILED_NETWORK_ERROR"
            )

            1074 -> {}
            // A failed 1075 leaves privacy not accepted.
            1075 -> AppSession.getInstance().cameraPrivacyAccepted = false
            1079 -> error?.localizedMessage
            else -> showErrorDialog(getString(R.string.msg_unable_to_connect), getString(R.string.error))
        }
    }

    /**
     * Landscape closes the calendar, hides the sheet and fills the screen with the player; any
     * other orientation restores the portrait layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                fragmentHost?.dismiss()
                isPortrait = false
                binding.layoutLandscape.visibility = View.VISIBLE
                binding.clBottomSheet.visibility = View.GONE
                setFullscreenPlayerLayout()
                binding.overlayView.showControls()
                (activity as? UnicornVideoClipsActivity)?.setFullscreen(
                    false
                )
            }
            else -> showPortraitLayout()
        }
        // The delete bar and overlay buttons depend on isPortrait, so they are updated after the
        // switch.
        updateDeleteButton()
        lastPlayedClip?.let { updateClipControls(it) }
        (activity as? DashboardActivity)?.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /** Fetches the video URL of a non-Unicorn clip, then plays or downloads it. */
    fun requestVideoUrl(clip: ClipStream, isDownload: Boolean) {
        val record = EventRecord()
        record.event = clip.eventName
        // A clip id that is not a number is sent as -1.
        record.eventRecordId = clip.clipId.toLongOrNull() ?: -1L
        record.isEventDownload = isDownload
        if (clip.deviceType == "home.dt.edimax") {
            record.eventType = 20517L
        }
        // Uses its own callback so that its failures go to onClipUrlFailed instead of this
        // fragment's onResult.
        ApiClient.makeRequest(VideoUrlRequest(record), VideoApiService.getInstance(), object : ApiCallback {
            override fun onSubscribed(apiKey: Int) {}

            override fun onError(apiKey: Int, exception: Exception?): Boolean {
                onClipUrlFailed(clip, isDownload)
                return true
            }

            override fun onResponse(response: BaseResponseModel) {
                val videoUrlResponse = response as? VideoUrlResponse ?: return
                // The download flag is echoed back in the response; the clip is found again by its
                // record id, and its URL goes to openClip as a download.
                if (videoUrlResponse.eventRecord.isEventDownload) {
                    val downloadedClip = clips.firstOrNull {
                        it.clipId == videoUrlResponse.eventRecord.eventRecordId.toString()
                    }
                    if (downloadedClip != null) {
                        openClip(clips.indexOf(downloadedClip), videoUrlResponse.videoUrl, true)
                    }
                    return
                }
                // Otherwise the URL plays at once.
                startPlayback(videoUrlResponse.videoUrl)
            }

            override fun onResult(apiKey: Int, error: ApiError?) {
                onClipUrlFailed(clip, isDownload)
            }
        })
    }

    /** Leaves search results and reloads the default clip list. */
    fun resetSearch() {
        searchModel = null
        binding.layoutClipsHeader.visibility = View.VISIBLE
        // Subscribes to new-clip events again so the default list updates live.
        EventBus.collectEvent("CLIPREADY", DispatcherType.IO, this)
        binding.searchResultHeader.visibility = View.GONE
        binding.searchResultHeader.setOnClickListener(null)
        player?.stop()
        player?.clearMediaItems()
        lastPlayedClip = null
        binding.ibGoToLive.visibility = View.GONE
        binding.ibFeedback.visibility = View.GONE
        binding.noClips.visibility = View.GONE
        hideLoading()
        setErrorVisible(false)
        clearSelection()
        selectedDate = null
        clips.clear()
        clipAdapter?.notifyDataSetChanged()
        lastEventId = null
        refreshPending = false
        val request = clipsRequest
        // clipsRequest is created, or reset in place to the default devices, "CLIPREADY" and no
        // dates or cursor.
        if (request == null) {
            clipsRequest = UnicornGetAllEventsRequest(
                LocationUtils.getSelectedLocationId().toInt(),
                false,
                false,
                if (deviceId != -1) listOf(deviceId) else emptyList(),
                eventTypeIds = arrayListOf("CLIPREADY"),
                pageSize = 50,
                lastEventIdReceived = null,
                fromDate = null,
                toDate = null
            )
        } else {
            request.deviceIds = if (deviceId != -1) listOf(deviceId) else emptyList()
            request.fromDate = null
            request.toDate = null
            request.eventTypeIds = arrayListOf("CLIPREADY")
            request.lastEventIdReceived = null
        }
        // The filter is reset to the fragment's device, or to an empty filter when it has none.
        eventFilterTag = if (deviceId == -1) {
            EventFilter()
        } else {
            EventFilter().also { it.deviceIds = arrayListOf(deviceId.toLong()) }
        }
        updateFilterIcon()
        searchResultsShown = false
        // Shows progress and asks for both the list and the calendar counts.
        loadClips(true, true)
    }

    fun clearSelection() {
        // The flags are cleared on the clip objects themselves, since the adapter reads them from
        // the shared clips.
        for (selection in selectedItems.values) {
            selection.clipStream.isSelected = false
        }
        selectedItems.clear()
        clipAdapter?.selectedCount = 0
    }

    /**
     * Sends the clip's device id, media id and object type (empty when null); deviceType comes
     * from getCurrentCameraName, which reads lastPlayedClip.
     */
    fun showActivityFeedback(manager: FragmentManager, clipStream: ClipStream) {
        val feedbackFragment = ActivityFeedbackFragment()
        val bundle = Bundle()
        bundle.putString("device_id", clipStream.deviceId.toString())
        bundle.putString("media_id", clipStream.mediaId)
        bundle.putString("object_type", clipStream.objectType ?: "")
        feedbackFragment.arguments = bundle
        feedbackFragment.deviceType = getCurrentCameraName()
        feedbackFragment.show(manager, feedbackFragmentTag)
    }

    override fun playNextClip() {
        // Does nothing at the last clip; currentIndex moves only when a next clip exists.
        clips.getOrNull(currentIndex + 1)?.let {
            lastPlayedClip = it
            playClip(++currentIndex, it, null)
        }
    }

    /**
     * Uses the same split as playClip: non-Unicorn clips go through requestVideoUrl, the rest
     * through a clip URL lookup.
     */
    fun downloadClip(position: Int, clip: ClipStream) {
        if (!clip.isUnicorn() && !clip.isUnicornCompatible()) {
            requestVideoUrl(clip, true)
        } else {
            lifecycleScope.launch { fetchClipUrlAndProceed(position, true) }
        }
    }

    /** Resolves the clip URL, then plays or downloads the clip at [position]. */
    suspend fun fetchClipUrlAndProceed(position: Int, isDownload: Boolean) {
        val clip = clips[position]
        // Asks the manager for the clip's URL by device and media id from a coroutine.
        val result = UnicornManager.getClipUrl(clip.deviceId.toLong(), clip.mediaId)
        when (result) {
            is Result.Success<*> -> {
                // A null URL makes openClip build the gateway URL from the serial and media id.
                val data = result.data as ClipUrlData?
                openClip(position, data?.url, isDownload)
            }
            is Result.Error -> onClipUrlFailed(clip, isDownload)
            else -> showVideoErrorDialog()
        }
    }

    fun getCurrentCameraName(): String? {
        // Null when nothing has played or the camera is not a UnicornCamera.
        val camera = lastPlayedClip?.let { UnicornManager.findCameraById(it.deviceId.toLong()) }
        return (camera as? UnicornCamera)?.camera?.device?.variant
    }

    fun updateDeleteButton() {
        val deleteContainer = binding.llDeleteContainer
        // Shown only in portrait select mode with at least one clip selected.
        val show = binding.cbSelectMode.isChecked && isPortrait && selectedItems.isNotEmpty()
        deleteContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Plays the clip at [position], or downloads it when [isDownload] is set. Without [url]
     * the clip URL is built from the device and media ids.
     */
    fun openClip(position: Int, url: String?, isDownload: Boolean) {
        // A position outside the list does nothing.
        val clip = clips.getOrNull(position) ?: return
        val mediaId = clip.mediaId
        val deviceSerial = clip.deviceSerial
        // For example, serial ABC and media m1 give the gateway URL followed by
        // clip/api/v1/devices/ABC/clips/m1.
        val videoURL = url ?: String.format(
            AppHelper.getGatewayUrl() + "clip/api/v1/devices/%s/clips/%s",
            deviceSerial,
            mediaId
        )
        if (isDownload) {
            val eventName = clip.eventName
            var downloadPath = ""
            val clipId = clip.clipId
            // Background download needs the feature both enabled and supported; otherwise the
            // manager downloads the clip directly.
            if (AppSession.getInstance().backgroundDownloadEnabled &&
                AppSession.getInstance().backgroundDownloadSupported
            ) {
                val context = context
                if (context != null) {
                    File(CameraUtils.getClipsCacheDir(context)).mkdirs()
                    // Shared clips go to the clips cache directory, and all others go to the
                    // public Downloads folder.
                    if (clip.isShare) {
                        downloadPath = CameraUtils.getClipsCacheDir(context)
                    } else {
                        val absolutePath = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            ?.absolutePath
                        if (absolutePath != null) {
                            downloadPath = absolutePath
                        }
                        if (!File(downloadPath).exists()) {
                            File(downloadPath).mkdirs()
                        }
                    }
                    // For example, event Motion, serial ABC and clip 42 give Motion_ABC_42.mp4.
                    val fileName = "${eventName}_${deviceSerial}_$clipId.mp4"
                    val filePath = "$downloadPath/$fileName"
                    val inputData = workDataOf(
                        "clip_id" to clipId,
                        "clip_name" to (eventName ?: "Video Clip"),
                        "video_url" to videoURL,
                        "file_path" to filePath,
                        "device_id" to clip.deviceId,
                        "media_id" to mediaId,
                        "is_share" to clip.isShare,
                        "position" to position
                    )
                    // The worker waits for a network connection.
                    val constraints = androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                    val workRequest = OneTimeWorkRequestBuilder<ClipDownloadWorker>()
                        .setInputData(inputData)
                        .addTag(clipId)
                        .setConstraints(constraints)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .build()
                    // KEEP leaves a running download of the same clip in place, and the unique
                    // name is the one onCancelDownload cancels.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork("download_$clipId", ExistingWorkPolicy.KEEP, workRequest)
                    // The in-progress mark waits until the view is started.
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        clipAdapter?.setDownloadInProgress(clip.clipId, true)
                    }
                }
            } else {
                // Direct download: shared clips go to the cache directory, and the rest go to
                // Downloads.
                File(CameraUtils.getClipsCacheDir(getContext())).mkdirs()
                val privateDownloadAndSharePath =
                    if (clip.isShare) CameraUtils.getClipsCacheDir(getContext()) else ""
                // Without a share directory the clip goes to the public Downloads folder.
                val directory = privateDownloadAndSharePath.ifEmpty {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: ""
                }
                File(directory).mkdirs()
                clipAdapter?.setDownloadInProgress(clip.clipId, true)
                // The completion callback is moved to Main before onClipDownloaded updates the
                // row.
                UnicornManager.downloadClip(
                    videoURL,
                    "$directory/${eventName}_${deviceSerial}_$clipId.mp4",
                    clipId
                ) { success -> lifecycleScope.launch(Dispatchers.Main) { onClipDownloaded(clip, position, success) } }
            }
        } else {
            // Playback path: the clip becomes current and plays with the given or built URL.
            currentIndex = position
            clips.getOrNull(position)?.let {
                lastPlayedClip = it
                playClip(currentIndex, it, videoURL)
            }
        }
    }

    /** Shows the go-to-live and feedback buttons only in portrait while the controller is hidden. */
    fun updateClipControls(clip: ClipStream) {
        // The go-to-live button also needs the camera to be a UnicornCamera that is online.
        val camera = UnicornManager.findCameraById(clip.deviceId.toLong()) as? UnicornCamera
        val showControls = clip.isUnicorn() && !binding.playerView.useController && isPortrait
        binding.ibGoToLive.visibility =
            if (showControls && camera != null && camera.isOnline()) View.VISIBLE else View.GONE
        binding.ibFeedback.visibility = if (showControls) {
            // Feedback is offered only for the four listed event ids.
            when (AppUtils.toIntValue(clip.eventId)) {
                81015, 81016, 81017, 81018 -> View.VISIBLE
                else -> View.GONE
            }
        } else {
            View.GONE
        }
    }

    /** A failed download stays marked, and queued in [selectionOrder], until the tab is refreshed. */
    fun onClipDownloaded(clip: ClipStream, position: Int, success: Boolean) {
        // Clears the row's progress and records its outcome.
        clipAdapter?.setDownloadFinished(clip.clipId, success)
        if (!success) selectionOrder.add(ClipsSelection(clip, position))
    }

    /** Searches the clips for events like the one playing, by its picture. */
    fun searchSimilar() {
        // Needs a playing clip; the similar search uses that clip's media and device ids as the
        // image query.
        val clip = lastPlayedClip ?: return
        isSharing = true
        sharingClip = clip
        showProgress(contextField?.getString(R.string.loading_clips))
        // Set so that the response replaces the list; isSharing makes that response, or its
        // failure, report through reportSimilarSearch.
        refreshPending = true
        lastEventId = null
        // No device, type or date limits and 20 results, matched only by the picture.
        val request = UnicornGetAllEventsRequest(
            LocationUtils.getSelectedLocationId().toInt(),
            false,
            false,
            emptyList(),
            pageSize = 20,
            lastEventIdReceived = null,
            imageQuery = ImageQuery(clip.mediaId, clip.deviceId.toString()),
            fromDate = null,
            toDate = null
        )
        ApiClient.makeRequest(request, UnicornApiService.getInstance(), this)
    }

    fun hideLoading() {
        // Also clears isLoading so that onOverlayHidden does not bring the spinner back.
        binding.loadingProgressLayout.visibility = View.GONE
        isLoading = false
    }

    /**
     * Opens the day picker (the calendar button of ClipsClickListener): the days with clips come
     * from [cameraIndexMap], the picked day is loaded by CalendarSelectionHandler.
     */
    fun handleCalendarClicked() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        val dialog = ClipsDialogFragment()
        // The dialog gets a copy, so later count responses do not change a dialog that is already
        // open.
        dialog.dateCounts = HashMap<String, Int?>(cameraIndexMap)
        dialog.onDateSelected = CalendarSelectionHandler(this)
        // The dialog opens on the day already picked, if any.
        dialog.selectedDate = selectedDate
        fragmentHost = dialog
        dialog.show(fragmentManager, calendarTag)
    }

    /** A selected clip and its position in the list. */
    data class ClipsSelection(
        val clipStream: ClipStream,
        val position: Int
    )

    /**
     * A fun interface, so callers can pass a lambda that onViewCreated calls once its setup is
     * done.
     */
    fun interface FragmentReadyListener {
        fun onReady()
    }
}
