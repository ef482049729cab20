/*
 * Shows a tab that lists event records in a RecyclerView with sticky date headers, a favorite and
 * filter header, and an empty state. It also starts video playback, downloads, clip deletes and an
 * acknowledge-all flow from those rows. A full reload goes from refreshEventsList to loadEvents,
 * which turns the view model's selected EventFilter into an EventRequest and hands it to
 * eventsViewModel.fetchEvents. The rows come back through the EventsCallback that onViewCreated
 * installs. Other requests go through RequestManager with this fragment as listener, and their
 * answers arrive in onResponse, onError or onResult, switched on the numeric key of each request.
 * Lifecycle order matters: onAttach builds the downloader, onCreate the view model, adapter and
 * launcher, onCreateView the views and scroll listener, and onViewCreated the callback and first
 * load.
 */
package com.caldeto.tc2.events.adapter

import app.cache.CommonCache
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events9.RequestDispatcher
import appcore.EventRequestFactory
import app.events8.ListenerRegistry
import app.camera.model.EventDeleteResponse
import app.request6.EventDeleteRequest
import app.request6.EventMediaIds
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.EventTypeFilter
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.data.model.request.events.AcknowledgeAllEventsRequest
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.core.data.model.request.events.EventTypeFilterRequest
import com.caldeto.tc2.core.data.model.request.events.UpdateFavoriteEventRecordStateRequest
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest
import com.caldeto.tc2.core.data.model.request.video.VideoUrlRequest
import com.caldeto.tc2.core.data.model.response.download.DownloadResponse
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.data.model.response.events.EventTypeFilterResponse
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.core.data.model.response.video.VideoUrlResponse
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventImageDownloader
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.core.view.NestedFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.events.data.model.EventVideoURL
import com.caldeto.tc2.events.filter.view.FiltersActivity
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.genericlist.TCSwipeDownRefresh
import com.caldeto.tc2.network.signalr.models.Payload
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.google.android.material.tabs.TabLayout
import app.adapter.AppConfig
import app.download.DownloadContract
import apierror.ApiFailedException
import eventtypes.EventTypes
import location.GeofenceSync
import app.helper.AppHelper
import app.video.KibanaLogManager
import app.camera2.CamerasManager
import presenter.BasePresenter
import notifications.DownloadNotifier
import okhttp3.ResponseBody
import events.EventsPresenter
import app.subscription.RequestManager
import retrofit2.Call
import session.SessionManager
import app.stickyheader.StickyHeaderBuilder
import app.stickyheader.StickyHeaderDecoration
import app.media.request.VideoUrlManager
import com.caldeto.tc2.keypad.view.KeyPadActivity
import app.events5.EventsViewModel
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * The fragment implements several callbacks. It is the swipe view's refresh callback, the
 * adapter's row action listener, the click listener for both filter buttons, a tab refresh
 * listener registered with the parent MainFragment, the host handed to EventImageDownloader, and
 * the result callback for filterLauncher. Because of this, most behaviour is driven from outside
 * through these overrides rather than from its own methods.
 */
class EventsTabFragment() : NestedFragment(), TCSwipeDownRefresh.RefreshCallback,
    EventsAdapter.EventActionListener, View.OnClickListener, MainFragment.TabRefreshListener,
    EventImageDownloader.EventActionHost, ActivityResultCallback<ActivityResult> {
    /**
     * Assigned only in onCreateView, so the onError, onResult and callback paths that touch it
     * throw if they run before the view exists.
     */
    private lateinit var swipeRefresh: TCSwipeDownRefresh
    private var recyclerView: TCRecyclerView? = null

    @JvmField
    var eventsAdapter: EventsAdapter? = null
    private var noEventsLayout: View? = null
    private var eventsLayout: View? = null
    /**
     * Created in onCreateView; loadEvents reads its currentPage with a non-null assertion, so no
     * load may start before the view is built.
     */
    private var endlessScrollListener: EventsTabAdapterListener? = null
    /**
     * Stamped on resume and on tab selection, then passed to AppUtils.getElapsedTime in
     * onTabUnselected and onLeaveTab to report how long the tab was shown.
     */
    private var lastResumeTime: Long = 0L

    @JvmField
    var headerElevation: View? = null
    private var progressSpinnerLayout: CardView? = null
    private var progressText: TCTextView? = null
    private var newEventsBadge: TCTextView? = null
    private var headerFilter: RelativeLayout? = null
    private var popupMenu: PopupMenu? = null
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null
    /**
     * Filled from the event type filter answer (key 1006) and passed to FiltersActivity as the
     * list of choices; it stays null until that answer arrives.
     */
    private var filterTypes: ArrayList<EventTypeFilter>? = null
    private var filterButton: ImageView? = null
    private var eventsListLayout: View? = null
    /**
     * Private copy of the host context, assigned only in onAttach; onCreate relies on it already
     * being set when it builds the adapter.
     */
    private var context: Context? = null

    private var eventImageDownloader: EventImageDownloader? = null
    /**
     * Set when a row is tapped. When a video URL answer arrives, this flag decides between opening
     * the media through handleEventAction and asking for a second URL to download it.
     */
    private var grantPermissionForPlay = false
    /**
     * Set from the image viewer result; onResume consumes it once instead of clearing the badge,
     * and onTabSelected skips the badge reset while it is set.
     */
    private var skipNextRefresh = false
    @JvmField
    var pendingVideoRecord = false
    private var isFavorite = false
    @JvmField
    var pendingRecordId: Long = 0L
    @JvmField
    var pendingEventType: Int = 0
    @JvmField
    var pendingMediaId: String? = null
    /**
     * The last video URL answer. It is handed to the downloader before every handleEventAction and
     * kept across recreation through the "event_record_url" state key.
     */
    private var eventVideoUrl: EventVideoURL? = null
    private var eventsPresenter: EventsPresenter? = null
    private var favIcon: ImageView? = null
    private var filterIcon: ImageView? = null
    private var favIconNoEvents: ImageView? = null
    /**
     * Non-null while the feature notice is on screen; the favorite click listener checks it so a
     * second tap does not stack another dialog, and the dialog's buttons reset it.
     */
    private var featureDialog: ConfirmationDialogFragment? = null
    var eventsViewModel: EventsViewModel? = null
    private var acknowledgeAllButton: Button? = null
    /**
     * Device id of the last clip delete. The first MEDIADELETED or UNREGISTRATIONSUCCESS push
     * whose entity id matches it is ignored and resets it to 0, so the fragment's own delete does
     * not trigger a full reload.
     */
    private var pendingDeviceId: Long = 0L

    /**
     * One launcher serves the keypad, the filter screen and the downloader. Results are told apart
     * by the "requestCode" extra inside the returned data, not by which launcher was used.
     */
    private var filterLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Click handler for the star in the empty state. If favorites are on, both stars are turned
     * off; otherwise only the empty-state star is turned on. Either way setFavoriteIcon also
     * updates isFavorite and the filter's selectFavorite, and then the list is reloaded.
     */
    private val refreshClickListener = View.OnClickListener {
        if (isFavorite) {
            setFavoriteIcon(favIconNoEvents, false)
            setFavoriteIcon(favIcon, false)
        } else {
            setFavoriteIcon(favIconNoEvents, true)
        }

        showProgressText(getString(R.string.loading))
        refreshEventsList()
    }

    /**
     * Header star handler. In sessionMode 2002 it shows a one-button notice instead. Otherwise it
     * flips isFavorite through setFavoriteIcon, which copies the value into the selected filter,
     * and reloads so the request's showLocked flag follows it.
     */
    private val favoriteClickListener = View.OnClickListener {
        val visitor = AppConfig.sessionMode
        if (visitor == 2002) {
            val message = getString(R.string.msg_this_feature_is)
            val positiveString = getString(R.string.ok)
            // Shows the notice only while the tab is visible and no notice is already up.
            if (getIsVisible() && featureDialog == null) {
                featureDialog = ConfirmationDialogFragment()
                featureDialog!!.setDialogContent(
                    null, message, null, positiveString,
                    object : ConfirmationDialogFragment.OkCancelListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            dialog.dismiss()
                            featureDialog = null
                        }

                        // The listener interface also declares parcel methods; this anonymous
                        // listener has no state, so it reports no contents and writes nothing.
                        override fun describeContents(): Int {
                            return 0
                        }

                        override fun onCancel2(dialog: DialogInterface) {
                            dialog.dismiss()
                            featureDialog = null
                        }

                        override fun writeToParcel(parcel: Parcel, flags: Int) {}
                    })

                featureDialog!!.show(
                    requireActivity().supportFragmentManager,
                    "FeatureNotAvailable for Test drive"
                )
            }
        } else {
            setFavoriteIcon(favIcon, !isFavorite)
            showProgressText(getString(R.string.loading))
            refreshEventsList()
        }
    }

    private val filterClickListener = View.OnClickListener {
        openFilters()
    }

    /**
     * Opens the keypad with requestCode 1. onActivityResult reads that code back from the returned
     * data, so the keypad must return it for the PIN to reach onKeypadCodeEntered.
     */
    private val acknowledgeClickListener = View.OnClickListener {
        val intent = Intent(context, KeyPadActivity::class.java)
        intent.putExtra("requestCode", 1)
        filterLauncher!!.launch(intent)
    }

    /**
     * Stores the adapter position on the record so later screens can refer back to the row, and
     * marks this as a playback request before asking for the URL.
     */
    override fun onItemClick(record: EventRecord, position: Int) {
        grantPermissionForPlay = true
        record.listPosition = position
        playVideo(record)
    }

    /**
     * Builds and sends one page request. transactionId tags the request so failures can be told
     * apart (1001 for refreshEventsList, 1005 for swipe refresh). isInitialFetch picks which
     * displayed record anchors the page.
     */
    fun loadEvents(transactionId: Int, isInitialFetch: Boolean) {
        val viewModel = eventsViewModel!!
        // resetFilter is expected to install a filter here, because the next statement
        // dereferences selectedFilter with a non-null assertion.
        if (viewModel.selectedFilter == null) {
            viewModel.resetFilter()
        }
        // With no types chosen and the parent showing acknowledge-all, code 15 is written into the
        // shared filter itself. onEventsLoaded later checks for that code to decide whether to
        // show the acknowledge button.
        if (eventsViewModel!!.selectedFilter!!.eventTypeCodes.size == 0) {
            val parent = parentFragment
            if (parent is MainFragment && parent.showAcknowledgeAll) {
                eventsViewModel!!.selectedFilter!!.eventTypeCodes.add(15L)
            }
        }
        val requestBuilder = EventRequestFactory.Builder()
        requestBuilder.transactionId = 1001
        requestBuilder.eventFilter = eventsViewModel!!.selectedFilter
        requestBuilder.transactionId = transactionId
        val requestContext = requireContext()
        val builderFilter = requestBuilder.eventFilter
        // sessionEventsOnly picks the last constructor value, 2 or 1; the same flag picks 2 or 1
        // for favorite updates in onLockChanged.
        val eventRequest: EventRequest = if (builderFilter != null && builderFilter.sessionEventsOnly) {
            EventRequest(requestBuilder.transactionId, 0L, 0L, 2)
        } else {
            EventRequest(requestBuilder.transactionId, 0L, 0L, 1)
        }
        val filter = requestBuilder.eventFilter
        // A null filter sends only the default type list, with no dates, device, favorite or
        // partition constraints.
        if (filter == null) {
            eventRequest.setSelectedFilters(EventTypes.getDefaultFilters())
        } else {
            val startTimeDate: String
            val endTimeDate: String
            // If none of the four date and time fields is set, empty strings are sent. Otherwise
            // each blank part is filled: a blank date becomes today's date in DateUtils2's
            // pattern, and a blank time becomes the default start or end time resource.
            if (filter.startDate.isEmpty() && filter.endDate.isEmpty()
                && filter.startTime.isEmpty() && filter.endTime.isEmpty()
            ) {
                startTimeDate = ""
                endTimeDate = ""
            } else {
                val startDate = if (filter.startDate.isEmpty()) {
                    SimpleDateFormat(DateUtils2.getDatePattern(), Locale.getDefault())
                        .format(Calendar.getInstance().time)
                } else {
                    filter.startDate
                }
                val endDate = if (filter.endDate.isEmpty()) {
                    SimpleDateFormat(DateUtils2.getDatePattern(), Locale.getDefault())
                        .format(Calendar.getInstance().time)
                } else {
                    filter.endDate
                }
                // The default start and end times come from string resources, picked in their
                // 24-hour or 12-hour form to match DateUtils2.is24HourClock.
                val defaultStartTime = if (filter.startTime.isEmpty()) {
                    requestContext.resources.getString(
                        if (DateUtils2.is24HourClock()) {
                            R.string.default_start_time_24_hour_format
                        } else {
                            R.string.default_start_time_12_hour_format
                        }
                    )
                } else {
                    filter.startTime
                }
                val defaultEndTime = if (filter.endTime.isEmpty()) {
                    requestContext.resources.getString(
                        if (DateUtils2.is24HourClock()) {
                            R.string.default_end_time_24_hour_format
                        } else {
                            R.string.default_end_time_12_hour_format
                        }
                    )
                } else {
                    filter.endTime
                }
                // Date and time are joined with one space. For example, if only endDate is set to
                // some day D, the result is start "<today> <default start>" and end "D <default
                // end>".
                startTimeDate = "$startDate $defaultStartTime"
                endTimeDate = "$endDate $defaultEndTime"
            }
            eventRequest.setStartDateTime(startTimeDate)
            eventRequest.setEndDateTime(endTimeDate)
            val typesFilter = requestBuilder.eventFilter
            val eventTypes = typesFilter?.eventTypeCodes
            // Each chosen code is sent as an Int, with two exceptions: code 1 also adds 13, and
            // the doorbell pseudo-filter 10000 (added in the 1006 handler) is sent as 11. For
            // example, codes [1, 10000, 5] become [1, 13, 11, 5].
            if (eventTypes != null && eventTypes.size != 0) {
                val types = ArrayList<Int>()
                for (eventType in eventTypes) {
                    if (eventType != 10000L) {
                        types.add(eventType.toInt())
                        if (eventType == 1L) {
                            types.add(13)
                        }
                        continue
                    }
                    types.add(11)
                }
                // The device restriction is applied only when at least one type code is chosen.
                val deviceFilter = requestBuilder.eventFilter
                if (deviceFilter != null) {
                    val number = deviceFilter.deviceId
                    if (number != null) {
                        eventRequest.setDeviceId(number.toLong())
                    }
                }
                eventRequest.setSelectedFilters(types)
            } else {
                // With no type codes, admin-log mode sends the single code 0; otherwise the
                // default type list is used.
                val adminFilter = requestBuilder.eventFilter
                if (adminFilter != null && adminFilter.sessionEventsOnly) {
                    val adminCodes = ArrayList<Int>()
                    adminCodes.add(0)
                    eventRequest.setSelectedFilters(adminCodes)
                } else {
                    eventRequest.setSelectedFilters(EventTypes.getDefaultFilters())
                }
            }
            val lockedFilter = requestBuilder.eventFilter
            // showLocked follows selectFavorite, which setFavoriteIcon keeps in step with the
            // header star.
            eventRequest.setShowLocked(lockedFilter != null && lockedFilter.selectFavorite)
            val partitionFilter = requestBuilder.eventFilter
            if (partitionFilter?.categoryCodes != null) {
                eventRequest.setPartitionIds(partitionFilter.categoryCodes)
            }
        }

        // Page size is ten records per scroll page, with a ceiling of 100. currentPage -1 gives 10
        // pages, so 100; 3 gives 30; 0 gives 0, which falls back to 100; 12 gives 120, which is
        // capped at 100.
        val currentPage = endlessScrollListener!!.currentPage
        val maxRecords = if (currentPage == -1) 10 else currentPage
        val maxPages = maxRecords * 10
        eventRequest.setMaxRecords(
            Math.min(
                if (maxPages == 0) 100 else maxPages,
                100
            )
        )
        // With rows already shown, the request is anchored on a displayed record's id so the
        // server returns records relative to it.
        val adapter = eventsAdapter
        if (adapter != null) {
            val records = adapter.eventRecords
            if (records != null && records.size != 0) {
                val eventRecord: EventRecord
                // An initial fetch anchors on the last row with sort order 2; any other fetch,
                // such as swipe refresh, anchors on the first row with sort order 1.
                // refreshEventsList empties the list before calling, so its fetch skips this
                // branch.
                if (isInitialFetch) {
                    eventRecord = eventsAdapter!!.eventRecords[eventsAdapter!!.eventRecords.size - 1]
                    eventRequest.setSortOrder(2)
                } else {
                    eventRecord = eventsAdapter!!.eventRecords[0]
                    eventRequest.setSortOrder(1)
                }
                eventRequest.setLastEventIdReceived(eventRecord.eventRecordId)
                eventsViewModel!!.fetchEvents(eventRequest, requestContext)
                return
            }
        }
        // An empty list sends no anchor id and always uses sort order 2.
        eventRequest.setSortOrder(2)
        eventsViewModel!!.fetchEvents(eventRequest, requestContext)
    }

    /**
     * When the current location already has a non-zero timeZoneId, this makes sure a presenter
     * exists and stores the last visited time. Otherwise it requests the location, whose answer
     * reaches onResponse.
     */
    fun fetchLocationIfNeeded() {
        val currentAccountLocation: Location? = AppHelper.getCurrentLocation()
        if (currentAccountLocation != null && currentAccountLocation.timeZoneId != 0) {
            // The same lazy creation runs in onCreate; the lock keeps the two paths from building
            // two presenters.
            synchronized(this) {
                if (eventsPresenter == null) {
                    eventsPresenter = EventsPresenter()
                    eventsPresenter!!.view = this
                }
            }
            EventsPresenter.saveLastVisitedTime(context)
        } else {
            RequestManager.makeRequest(
                GetLocationRequest(AppHelper.getCurrentLocationId()),
                RequestDispatcher.getInstance(), this
            )
        }
    }

    /**
     * Error dialog with no listener and no negative button; a null positive label falls back to
     * the platform's OK string.
     */
    fun showDialogError(title: String, msg: String, positive: String?) {
        val dialogFragment = ConfirmationDialogFragment()
        dialogFragment.setDialogContent(
            title, msg, null,
            positive ?: getString(android.R.string.ok), null
        )
        dialogFragment.show(activity!!.supportFragmentManager, "errorDialog")
    }

    /**
     * Only RESULT_OK results that carry data are handled; cancelled screens and results without
     * data are ignored. The code that selects the branch is read from the data, which is -1 when
     * it is missing and matches no branch.
     */
    override fun onActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data
        if (data != null) {
            val requestCode = data.getIntExtra("requestCode", -1)
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    1 -> {
                        val pin = data.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE")
                        onKeypadCodeEntered(pin)
                    }
                    // Image viewer result. It can ask to skip the next resume refresh, and it
                    // marks the viewed row so the adapter redraws just that item.
                    4 -> {
                        skipNextRefresh = data.getBooleanExtra("dont_load_events", false)
                        val position =
                            data.getIntExtra("IMAGE_VIEWER_EVENT_RECORD_LIST_POSITION", -1)
                        val shouldFireViewedApi =
                            data.getBooleanExtra("IMAGE_VIEWER_SHOULD_FIRE_VIEWED_API", false)
                        if (-1 != position) {
                            val adapter = eventsAdapter
                            if (adapter != null && shouldFireViewedApi) {
                                adapter.eventRecords[position].setIsaViewedEvent(true)
                                eventsAdapter!!.notifyItemChanged(position)
                            }
                        }
                    }
                    // Filter screen result. The typed getParcelable overload is used on Tiramisu
                    // and later, and the untyped one below that.
                    666 -> if (data.extras != null) {
                        val filter: EventFilter? = if (AppUtils.isTiramisuOrAbove()) {
                            data.extras!!.getParcelable("event_filter_tag", EventFilter::class.java)
                        } else {
                            data.extras!!.getParcelable<EventFilter>("event_filter_tag")
                        }
                        // New filters are applied only outside MODE_DEMO. A filter without code 15
                        // hides the acknowledge button, and so does a missing filter.
                        if (filter != null && AppConfig.sessionMode != AppConfig.MODE_DEMO) {
                            if (!filter.eventTypeCodes.contains(15L)
                                && acknowledgeAllButton!!.visibility == View.VISIBLE
                            ) {
                                acknowledgeAllButton!!.visibility = View.GONE
                            }
                            eventsViewModel!!.selectedFilter = filter
                            // The returned filter replaces the object that held selectFavorite, so
                            // the current star state is written back into it before the reload.
                            setFavoriteIcon(favIcon, isFavorite)
                            showProgressText(getString(R.string.loading))
                            refreshEventsList()
                        } else if (filter == null && acknowledgeAllButton!!.visibility == View.VISIBLE) {
                            acknowledgeAllButton!!.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until progressText is bound in onCreateView. While loading, the star and filter
     * icons are made invisible, and the filter button's visibility is set by configuration.
     */
    fun showProgressText(text: String?) {
        val view = progressText
        if (view != null) {
            view.setValidText(text)
            BaseFragment.setViewVisibility(progressSpinnerLayout, View.VISIBLE)
            hideFilterHeader(filterButton)
            BaseFragment.setVisibilityAll(View.INVISIBLE, favIcon, filterIcon)
        }
    }

    /**
     * In sessionMode 2001 a confirmation dialog guards the download. In any other mode the
     * download action is treated exactly like a row tap.
     */
    override fun onDownload(m: EventRecord, position: Int) {
        if (AppConfig.sessionMode == 2001) {
            val dialog = ConfirmationDialogFragment()
            dialog.setDialogContent(getString(R.string.download),
                getString(R.string.msg_are_you_sure_you_want_to_download),
                getString(R.string.no), getString(R.string.yes_caps),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                        grantPermissionForPlay = false
                        m.setEventDownload(true)

                        AppUtils.prepareMediaDirectory(context)
                        val downloader = eventImageDownloader!!
                        // The downloader needs the latest URL before any action, because
                        // handleEventAction and the download helpers read it from the downloader.
                        downloader.eventVideoUrl = eventVideoUrl

                        if (grantPermissionForPlay) {
                            downloader.handleEventAction(filterLauncher)
                        } else {
                            // Shows the row spinner and asks for the download URL under key 58;
                            // the key 58 answer in onResponse then downloads the files.
                            m.setProgressStatus(true)

                            eventsAdapter!!.notifyDataSetChanged()
                            RequestManager.makeRequest(
                                VideoUrlRequest(m, 58),
                                RequestDispatcher.getInstance(), this@EventsTabFragment
                            )
                        }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {}
                })
            dialog.setCancelable(true)
            dialog.show(activity!!.supportFragmentManager, "download_confirmation_dialog")
        } else {
            onItemClick(m, position)
        }
    }

    /**
     * Called when a download ends or is cancelled. With a uri it first notifies the system of the
     * file, then clears the progress and download flags on the first row whose id matches. Nothing
     * happens while the tab is hidden.
     */
    fun clearDownloadState(recordId: Long, uri: String?) {
        if (getIsVisible()) {
            val adapter = eventsAdapter!!
            if (uri != null) {
                val adapterContext = adapter.context
                if (adapterContext != null) {
                    DownloadNotifier.notifyDownloaded(adapterContext, uri)
                }
            }
            val records = adapter.eventRecords
            if (records != null) {
                val size = records.size
                for (index in 0 until size) {
                    if (adapter.eventRecords[index].eventRecordId == recordId) {
                        val record = adapter.eventRecords[index]
                        record.setProgressStatus(false)
                        record.setEventDownload(false)
                        adapter.notifyDataSetChanged()
                        return
                    }
                }
                return
            }
        }
    }

    /**
     * Failure callback keyed by the request key. Only the keys listed are handled, only while
     * visible, and the method always reports the error as handled by returning true.
     */
    override fun onError(uniqueId: Int, error: Exception): Boolean {
        if (getIsVisible()) {
            when (uniqueId) {
                // Key 57 answers are handled as video URL responses in onResponse; on failure the
                // spinner is hidden and a generic download error is shown.
                57 -> {
                    hideProgressIfVisible()
                    eventImageDownloader!!.showDownloadError(-1)
                    super.onError(uniqueId, error)
                }

                // The failure carries the record id, so the error is tied to that row.
                58 -> if (error is VideoUrlManager.FailureInfo) {
                    eventImageDownloader!!.showRecordError(-1, error.eventRecordId)
                }

                // A failed download is routed through the same onDownloadResponse path as a
                // success, with status 102 and the request id taken from the failure.
                77 -> if (error is DownloadContract.DownloadResult) {
                    val downloader = eventImageDownloader!!
                    downloader.onDownloadResponse(DownloadResponse(102, error.downloadRequestId), filterLauncher)
                }

                // Delete failed
                136 -> {
                    dismissProgressBar()
                    Toast.makeText(
                        context,
                        getString(R.string.msg_clips_failed_to_delete),
                        Toast.LENGTH_LONG
                    ).show()
                }

                // The full reload failed, so the empty state replaces the list.
                1001 -> {
                    super.onError(uniqueId, error)
                    swipeRefresh.visibility = View.VISIBLE
                    hideProgressIfVisible()
                    showNoEvents()
                }

                // The swipe reload failed; only the refresh spinner is stopped and the current
                // rows stay.
                1005 -> {
                    swipeRefresh.isRefreshing = false
                    super.onError(uniqueId, error)
                }

                // The acknowledge-all request from onKeypadCodeEntered failed.
                1064 -> {
                    hideProgressIfVisible()
                    showDialogError(
                        context!!.getString(R.string.error),
                        context!!.getString(R.string.msg_ack_failed_to),
                        null
                    )
                    super.onError(uniqueId, error)
                }
            }
        }
        return true
    }

    /**
     * Fetches the location each time the tab becomes visible while attached; the getContext check
     * skips calls made before attach.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && getContext() != null) {
            fetchLocationIfNeeded()
        }
    }

    /**
     * The swipe reload keeps the rows, so loadEvents anchors on the first record with sort order
     * 1. Resetting lastFetchTime first means the view model does not treat the fetch as recent.
     */
    override fun onRefresh() {
        eventsViewModel!!.lastFetchTime = 0L
        loadEvents(1005, false)
        clearNewEventsBadge()
        BaseFragment.setViewVisibility(headerElevation, View.INVISIBLE)
    }


    /**
     * The context is stored before onCreate, which builds the adapter from it. The downloader and
     * its completion receiver are created here and released in onDetach.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        context = activity
        if (userVisibleHint) {
            fetchLocationIfNeeded()
        }

        eventImageDownloader = EventImageDownloader(
            RequestDispatcher.getInstance(), this,
            getContext(), this
        )
        eventImageDownloader!!.registerDownloadReceiver()
    }

    /**
     * Success callback keyed by request key, handled only while visible; the header is brought to
     * the front on every answer so the list does not cover it.
     */
    override fun onResponse(response: BaseResponseModel) {
        if (getIsVisible()) {
            val headerFilter: View? = headerFilter
            headerFilter?.bringToFront()
            when (response.apiKey) {
                11 -> EventsPresenter.saveLastVisitedTime(context)

                77 -> eventImageDownloader!!.onDownloadResponse(response as DownloadResponse, filterLauncher)

                // Delete succeeded
                136 -> {
                    dismissProgressBar()
                    val clipRemoveResponse = response as EventDeleteResponse
                    val adapter = eventsAdapter!!
                    val position = clipRemoveResponse.position
                    if (adapter.eventRecords.size > position) {
                        adapter.eventRecords[position].mediaId = ""
                        adapter.notifyItemChanged(position)
                    }
                    val message = String.format(
                        context!!.getString(R.string.msg_clips_successfully_delete), 1
                    )
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }

                // Event type filter list. The selected filter is reset unless the parent is
                // showing acknowledge-all. The list then drops security filters when the
                // "Security" feature is off, and appends a doorbell entry and an awareness entry
                // when they apply.
                1006 -> {
                    val parent = parentFragment
                    if (parent is MainFragment && !parent.showAcknowledgeAll) {
                        eventsViewModel!!.resetFilter()
                    }
                    val locationId: String = AppHelper.getCurrentLocationId().toString()
                    KibanaLogManager.logKibanaEvent(
                        "ACTIVITY_FILTERS",
                        "SUCCESS",
                        locationId,
                        "",
                        "",
                        1
                    )
                    val filters =
                        (response as EventTypeFilterResponse).eventTypeFilterArrayList
                    filterTypes = ArrayList()
                    var isAddInternalSensorFilter = false
                    for (filter in filters) {
                        if (!AppHelper.isFeatureEnabled("Security")
                            && EventTypeFilter.getSecurityFilters()
                                .contains(filter.filterId)
                        ) {
                            continue
                        }
                        // The flag makes one awareness entry cover any number of the codes 15, 16
                        // and 17. For example, a list holding 15 and 17 with awareness supported
                        // adds code 9 once.
                        if (!isAddInternalSensorFilter && (filter.filterId == 15L
                                    || filter.filterId == 16L
                                    || filter.filterId == 17L)
                            && app.util.AppHelper.isAwarenessEventsSupported()
                        ) {
                            isAddInternalSensorFilter = true
                        }
                        filterTypes!!.add(filter)
                    }
                    // This reads selectedFilter with a non-null assertion, so it relies on the
                    // reset above or on a filter set earlier.
                    if (AppHelper.isFeatureEnabled("DoorBellSupported")
                        && !eventsViewModel!!.selectedFilter!!.sessionEventsOnly
                    ) {
                        filterTypes!!.add(
                            EventTypeFilter(
                                context!!.getString(R.string.video_doorbell),
                                10000L
                            )
                        )
                    }
                    if (isAddInternalSensorFilter) {
                        filterTypes!!.add(
                            EventTypeFilter(
                                context!!.getString(R.string.awareness_event),
                                9L
                            )
                        )
                    }
                    // The filter button was left unclickable in onCreateView until this list
                    // existed.
                    filterButton!!.isClickable = true
                }

                // Acknowledge-all succeeded. The button and the parent flag are cleared, the rows
                // and the filter are dropped, and loadEventsIfEmpty reloads. loadEvents then
                // resets the filter, and because the parent flag is now off it does not add code
                // 15 again.
                1064 -> {
                    acknowledgeAllButton!!.visibility = View.GONE
                    val parent = parentFragment
                    if (parent is MainFragment) {
                        parent.showAcknowledgeAll = false
                    }
                    eventsAdapter!!.eventRecords.clear()
                    eventsViewModel!!.selectedFilter = null
                    val toastContext = context
                    if (toastContext != null) {
                        Toast.makeText(
                            toastContext,
                            toastContext.resources.getString(R.string.msg_acknowledgement_sent),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    loadEventsIfEmpty()
                }

                // Video URL answer for a row. The image date is formatted with a 24-hour clock
                // when the user's timeFormatID is non-zero, and a 12-hour clock otherwise.
                57 -> {
                    val videoUrlResponse = response as VideoUrlResponse
                    val imageDate = if (videoUrlResponse.imageDate != null) {
                        DateUtils2.formatLocalDateTime(
                            DateUtils2.getDatePattern() + " | " +
                                    (if (CommonCache.getInstance().userInfo != null
                                        && CommonCache.getInstance().userInfo!!.timeFormatID != 0
                                    ) "HH:mm:ss" else "hh:mm:ss a"),
                            videoUrlResponse.imageDate
                        )
                    } else {
                        null
                    }
                    eventVideoUrl = EventVideoURL(
                        videoUrlResponse.videoUrl, videoUrlResponse.eventRecord,
                        videoUrlResponse.imageCount, videoUrlResponse.imageRequestID, imageDate,
                        videoUrlResponse.snapShotList
                    )
                    // For videoType 2, a row tap opens the media at once. Otherwise the row shows
                    // progress and a key 58 URL request downloads the files. Every other video
                    // type goes straight to handleEventAction.
                    if (videoUrlResponse.eventRecord.videoType == 2) {
                        eventImageDownloader!!.registerDownloadReceiver()
                        val record = eventVideoUrl!!.record
                        AppUtils.prepareMediaDirectory(context)
                        val downloader = eventImageDownloader!!
                        downloader.eventVideoUrl = eventVideoUrl
                        if (grantPermissionForPlay) {
                            downloader.handleEventAction(filterLauncher)
                        } else if (record != null) {
                            record.setProgressStatus(true)
                            eventsAdapter!!.notifyDataSetChanged()
                            RequestManager.makeRequest(
                                VideoUrlRequest(record, 58),
                                RequestDispatcher.getInstance(), this
                            )
                        }
                    } else {
                        val downloader = eventImageDownloader!!
                        downloader.eventVideoUrl = eventVideoUrl
                        downloader.handleEventAction(filterLauncher)
                    }
                }

                // Download URL answer. Nothing is downloaded when the URL is null or empty.
                // pendingProgress is set to 101 before any download starts.
                58 -> {
                    val videoUrlResponse = response as VideoUrlResponse
                    val imageDate = DateUtils2.formatLocalDateTime(
                        DateUtils2.getDatePattern() + " | " +
                                (if (CommonCache.getInstance().userInfo != null
                                    && CommonCache.getInstance().userInfo!!.timeFormatID != 0
                                ) "HH:mm:ss" else "hh:mm:ss a"),
                        videoUrlResponse.imageDate
                    )
                    val videoUrl = videoUrlResponse.videoUrl
                    val eventRecord = videoUrlResponse.eventRecord
                    val imageCount = videoUrlResponse.imageCount
                    val snapShotList = videoUrlResponse.snapShotList
                    val url = EventVideoURL(
                        videoUrl, eventRecord, imageCount,
                        videoUrlResponse.imageRequestID, imageDate, snapShotList
                    )
                    eventVideoUrl = url
                    val downloader = eventImageDownloader!!
                    downloader.pendingProgress = 101
                    if (videoUrl != null && videoUrl.isNotEmpty()) {
                        // Event types 60003 and 60005 take the image path: player images for EMEA
                        // locations, numbered image files elsewhere. Every other type downloads
                        // its video or snapshots.
                        if (eventRecord.eventType.toInt() != 60003
                            && eventRecord.eventType.toInt() != 60005
                        ) {
                            if (eventRecord.videoType == 2) {
                                downloader.trackEvent(eventRecord.cameraType, false, false)
                                val size = snapShotList.size
                                if (size > 0) {
                                    for (index in 0 until size) {
                                        // Snapshot names join the record id and index with no
                                        // separator. For example, record 42 gives
                                        // "<event>_420.jpg" and "<event>_421.jpg" for indices 0
                                        // and 1.
                                        val fileName =
                                            "${eventRecord.event}_${eventRecord.eventRecordId}$index.jpg"
                                        downloader.downloadEventMedia(eventRecord, snapShotList[index], fileName, 1)
                                    }
                                }
                            } else {
                                downloader.trackEvent(eventRecord.cameraType, false, true)
                                downloader.downloadEventMedia(
                                    eventRecord, videoUrl,
                                    "${eventRecord.event}_${eventRecord.eventRecordId}.mp4", 1
                                )
                            }
                        } else if (GeofenceSync.isEmeaLocation()) {
                            downloader.downloadPlayerImages(eventRecord, true, downloader.eventVideoUrl)
                        } else {
                            downloader.downloadImageFiles(imageCount, eventRecord, url, true)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Starts the latency timer, builds state that lives as long as the fragment, subscribes to
     * push topics, and registers the result launcher. registerForActivityResult has to be called
     * before the fragment is started, which onCreate satisfies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LatencyTracker.startTimer("Activity PL")
        // NewInstanceFactory builds a fresh view model instead of one kept in the fragment's
        // ViewModelStore, so onDestroy clears it by hand.
        eventsViewModel = ViewModelProvider.NewInstanceFactory().create(EventsViewModel::class.java)
        synchronized(this) {
            if (eventsPresenter == null) {
                eventsPresenter = EventsPresenter()
                eventsPresenter!!.view = this
            }
        }
        eventsAdapter = EventsAdapter(context, this)
        val broadcaster = EventsBroadcaster
        val dispatcher = DispatcherType.IO
        // The three push topics are delivered to onSuccess. onSuccess posts its view work with
        // runOnUiThread because collection runs on the IO dispatcher.
        broadcaster.collectEvent("UNREGISTRATIONSUCCESS", dispatcher, this)
        broadcaster.collectEvent("CLIPREMOVED", dispatcher, this)
        broadcaster.collectEvent("MEDIADELETED", dispatcher, this)
        // A record queued before creation starts playing here. showProgressText does nothing yet
        // because the views are not bound, but the URL request is still sent.
        playPendingVideo()
        filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    }

    fun showNewEventsBadge() {
        BaseFragment.setViewVisibility(newEventsBadge, View.VISIBLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view =
            inflater.inflate(R.layout.fragment_events, container, false)
        progressSpinnerLayout = view.findViewById(R.id.progress_spinner_layout)
        progressText = view.findViewById(R.id.progress_text)
        eventsLayout = view.findViewById(R.id.events_layout)
        eventsListLayout = view.findViewById(R.id.events_list_layout)
        noEventsLayout = view.findViewById(R.id.layout_noevents)
        newEventsBadge = view.findViewById(R.id.new_events_badge)
        favIcon = view.findViewById(R.id.header_fav_icon)
        filterIcon = view.findViewById(R.id.header_filterbutton_icon)
        acknowledgeAllButton = view.findViewById(R.id.btnAcknowledgeAll)
        acknowledgeAllButton!!.setOnClickListener(
            acknowledgeClickListener
        )
        favIcon!!.setOnClickListener(favoriteClickListener)
        filterIcon!!.setOnClickListener(filterClickListener)
        // Pushes counted before the view existed show the badge at once; the cast assumes the
        // parent is a MainFragment.
        if (ListenerRegistry.instance.sessionCount > 0) {
            BaseFragment.setViewVisibility(newEventsBadge, View.VISIBLE)
            (parentFragment as MainFragment).updateTabCount()
        }
        newEventsBadge!!.setOnClickListener {
            clearNewEventsBadge()
            refreshEventsList()
        }

        recyclerView = view.findViewById(R.id.events_recycler_view)
        val refresh = view.findViewById<TCSwipeDownRefresh>(R.id.events_swipe_refresh)
        swipeRefresh = refresh
        refresh.refreshCallback = this
        // The swipe view is its own refresh listener and holds this fragment as refreshCallback,
        // whose onRefresh does the reload.
        refresh.setOnRefreshListener(refresh)
        swipeRefresh.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light,
            android.R.color.holo_green_light
        )
        val layout: SwipeRefreshLayout = swipeRefresh
        layout.isEnabled = !AppUtils.isSwipeRefreshDisabled()
        recyclerView = view.findViewById(R.id.events_recycler_view)

        //Set Headers
        filterButton = view.findViewById(R.id.filter)

        // Kept unclickable until the 1006 answer has filled filterTypes.
        filterButton!!.isClickable = false

        val filterView: View? = filterButton
        if (filterView != null && filterView.parent != null) {
            val parent = filterView.parent as View
            // Enlarge the touch area of the filter button
            parent.post(Runnable {
                val rect = Rect()
                filterView.getHitRect(rect)
                rect.right += 50
                rect.left -= 100
                rect.top -= 50
                rect.bottom += 50
                parent.touchDelegate = TouchDelegate(
                    rect,
                    filterView
                )
            })
        }

        headerElevation = view.findViewById(R.id.header_elevation)
        headerFilter = view.findViewById(R.id.headerFilter)
        filterButton?.setOnClickListener(this)
        //End Header

        // Content changes do not change the size of the RecyclerView
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.addItemDecoration(
            TCItemDividerDecorationHorizontal(
                context, null
            )
        )
        val errorView = view.findViewById<TCTextView>(R.id.event_error)
        errorView?.setOnClickListener {
            showProgressText(getString(R.string.loading))
            refreshEventsList()
        }
        val lnLayoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = lnLayoutManager

        val scrollListener = EventsTabAdapterListener(this, lnLayoutManager, lnLayoutManager)
        endlessScrollListener = scrollListener
        recyclerView!!.addOnScrollListener(scrollListener)
        // Asks for the filter types only when no filter is selected yet.
        val selectedFilter = eventsViewModel!!.selectedFilter
        if (selectedFilter == null) {
            val request = EventTypeFilterRequest(if (selectedFilter != null && selectedFilter.sessionEventsOnly) 2 else 1)
            RequestManager.makeRequest(request, RequestDispatcher.getInstance(), this)
        }
        // Restores the values written by onSaveInstanceState, using the same keys.
        if (savedInstanceState != null) {
            pendingRecordId = savedInstanceState.getLong("event_record_id", -111L)
            eventVideoUrl = savedInstanceState.getParcelable("event_record_url")
            grantPermissionForPlay = savedInstanceState.getBoolean("grant_permission_for_play", false)
            isFavorite = savedInstanceState.getBoolean("header_fav", false)
            val videoMode = savedInstanceState.getInt("video_mode")
            val isImageViewer = savedInstanceState.getBoolean("is_image_viewer")
            // The map from download id to record id is put back so downloads still running can be
            // matched to their rows when they complete.
            val eventMap = savedInstanceState.getSerializable("event_map") as HashMap<Long, Long>?
            if (eventMap != null && !eventMap.isEmpty()) {
                val eventImages = eventImageDownloader!!.downloadIdToRecordId
                eventImages.clear()
                eventImages.putAll(eventMap)
            }
            val downloader = eventImageDownloader!!
            downloader.pendingProgress = videoMode
            downloader.openViewerOnComplete = isImageViewer
            val loading = savedInstanceState.getBoolean("is_loading")
            val loadingMessage = savedInstanceState.getString("progress_text", null)
            if (loading && loadingMessage != null) {
                showProgressText(loadingMessage)
            }
        }
        // Rows already held by the adapter are shown at once with their headers, without waiting
        // for a new load.
        if (eventsAdapter!!.eventRecords != null) {
            BaseFragment.setViewVisibility(swipeRefresh, View.VISIBLE)
            recyclerView!!.adapter = eventsAdapter
            showStickyHeaders()
        }

        return view
    }

    /**
     * Drops the view model's callback and presenter so it holds no reference to this fragment or
     * its views, and clears it so the events data no longer holds it.
     */
    override fun onDestroy() {
        super.onDestroy()
        val viewModel = eventsViewModel!!
        viewModel.eventsCallback = null
        viewModel.presenter = null
        viewModel.onCleared()
        eventsViewModel = null
    }

    /**
     * Handles the storage request made by onStoragePermissionNeeded with code 111. If any
     * permission is refused, a toast is shown, and when no rationale would be shown a dialog
     * offers the app settings instead. If all are granted, a pending playback continues.
     */
    override fun onPermissionResult(
        requestCode: Int,
        permissions: Array<String?>?,
        grantResults: IntArray?
    ) {
        if (requestCode == 111) {
            if (!PermissionUtils.allGranted(grantResults)) {
                // If no refused permission would show a rationale, the system will not ask again,
                // so the settings dialog is the only way left.
                val mShowRequestPermission =
                    permissions?.any { it != null && shouldShowRequestPermissionRationale(it) } == true
                hideProgressIfVisible()
                UIUtils.showToast(
                    Toast.LENGTH_SHORT, requireContext(), requireContext().getString(
                        R.string.msg_you_cant_download
                    )
                )
                if (!mShowRequestPermission) {
                    val popupMenuDialog = ConfirmationDialogFragment()
                    popupMenuDialog.setDialogContent(
                        getString(
                            R.string.storage_permission
                        ),
                        getString(R.string.msg_to_download_a),
                        getString(R.string.no),
                        getString(
                            R.string.go_to_settings
                        ),
                        object : ConfirmationDialogFragment.OkCancelListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                dialog.dismiss()
                                UIUtils.openAppSettings(
                                    requireContext()
                                )
                            }

                            override fun describeContents(): Int {
                                return 0
                            }

                            override fun onCancel2(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun writeToParcel(parcel: Parcel, flags: Int) {}
                        })
                    popupMenuDialog.setCancelable(false)
                    popupMenuDialog.show(
                        activity!!.supportFragmentManager,
                        "go_to_settings_dialog"
                    )
                }
            } else {
                // After a grant, the media directory and receiver are prepared again, and only a
                // pending row tap resumes; download requests are not retried here.
                AppUtils.prepareMediaDirectory(context)
                eventImageDownloader!!.registerDownloadReceiver()
                val downloader = eventImageDownloader!!
                downloader.eventVideoUrl = eventVideoUrl
                if (grantPermissionForPlay) {
                    downloader.handleEventAction(filterLauncher)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every observer of the shared events LiveData that uses this fragment as owner.
        EventRequestFactory.eventsLiveData.removeObservers(this)
    }

    /**
     * Updates the toolbar, and clears the badge and restarts the timer only when the parent is on
     * the events tab and no skip is pending. The download id map is cleared on every selection.
     */
    fun onTabSelected() {
        if (activity != null) {
            (activity as DashboardActivity).updateToolbar()
            val parent = parentFragment
            if (parent is MainFragment && parent.currentPosition == AppHelper.EVENTS_TAB_INDEX && !skipNextRefresh) {
                lastResumeTime = System.currentTimeMillis()
                clearNewEventsBadge()
            }
        }
        val downloader = eventImageDownloader
        downloader?.downloadIdToRecordId?.clear()
    }

    /**
     * Unregisters the receiver registered in onAttach and drops the downloader; every later path
     * that asserts the downloader non-null would throw after this.
     */
    override fun onDetach() {
        super.onDetach()
        val downloader = eventImageDownloader!!
        val receiver = downloader.downloadCompleteReceiver
        if (receiver != null) {
            downloader.context.unregisterReceiver(receiver)
        }
        downloader.downloadCompleteReceiver = null
        eventImageDownloader = null
    }

    fun onTabUnselected() {
        popupMenu?.dismiss()
        AppHelper.trackEvent(
            getContext(),
            "Events - Module View",
            "Duration",
            AppUtils.getElapsedTime(lastResumeTime)
        )
    }

    /**
     * Push handler, active only while the tab is visible.
     */
    override fun onSuccess(eventResponse: BaseResponseModel) {
        if (getIsVisible()) {
            val eventType = eventResponse.objectType
            when (eventType) {
                "MEDIADELETED", "UNREGISTRATIONSUCCESS" -> {
                    val response = eventResponse as SignalREventResponse
                    // A missing entity id compares as 0, so while no delete is pending
                    // (pendingDeviceId 0) a push without entity info is ignored too.
                    if ((response.entityInfo?.entityId ?: 0).toLong() == pendingDeviceId) {
                        pendingDeviceId = 0L
                        return
                    }
                    if (activity != null) {
                        activity!!.runOnUiThread {
                            showProgressText(getString(R.string.loading))
                            refreshEventsList()
                        }
                    }
                }
                "CLIPREMOVED" -> {
                    val clipRemoveReponse = eventResponse as SignalREventResponse
                    val payload: Payload? = clipRemoveReponse.payload
                    if (payload != null) {
                        val mediaId = payload.mediaId
                        // Removes the first row whose mediaId matches, ignoring case, from the
                        // list the callback exposes. Only that item is notified, and the search
                        // stops there. Nothing happens once the view model is gone.
                        if (mediaId != null) activity?.runOnUiThread {
                            val viewModel = eventsViewModel ?: return@runOnUiThread
                            val records = viewModel.eventsCallback?.getEventRecords() ?: ArrayList()
                            val size = records.size
                            for (index in 0 until size) {
                                if (records[index].mediaId != null
                                    && mediaId.equals(records[index].mediaId, ignoreCase = true)
                                ) {
                                    records.removeAt(index)
                                    viewModel.eventsCallback?.onEventRemoved(index)
                                    break
                                }
                            }
                        }
                    }
                }
                "EventStatus" -> {
                    val response = eventResponse as EventsResponse
                    val events = response.eventRecords
                    val record = events[0]
                }
                else -> {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        popupMenu?.dismiss()
    }

    /**
     * Cancels a row download in two places. It cancels the HTTP call stored under the record id
     * string, and removes each DownloadManager id, marking it complete and dropping it from the id
     * map. The row is reset only when the record had download ids.
     */
    override fun onCancelDownload(record: EventRecord) {
        val downloader = eventImageDownloader!!
        val eventRecordId = record.eventRecordId
        val id = record.eventRecordId.toString()
        val calls = CamerasManager.instance.clipDownloads
        val call: Call<ResponseBody>? = calls[id]
        call?.cancel()
        calls.remove(id)
        // "download" is the DownloadManager system service name.
        val systemService = downloader.context.getSystemService("download") as DownloadManager?
        val host = downloader.host as EventsTabFragment
        host.hideProgressIfVisible()
        val eventDownloadIds = record.eventDownloadIds
        if (eventDownloadIds != null) {
            for (entry in eventDownloadIds.entries) {
                val downloadId = entry.key
                systemService!!.remove(downloadId)
                record.updateDownloadComplete(downloadId)
                downloader.downloadIdToRecordId.remove(downloadId)
            }
            host.clearDownloadState(eventRecordId, null)
        }
    }

    /**
     * A pending skip from the image viewer is consumed here once; otherwise resuming clears the
     * badge and restarts the view timer. The star is redrawn from isFavorite, which also writes it
     * into the current filter.
     */
    override fun onResume() {
        super.onResume()
        val parent = parentFragment
        if (parent is MainFragment) {
            if (!skipNextRefresh) {
                lastResumeTime = System.currentTimeMillis()
                clearNewEventsBadge()
            } else {
                skipNextRefresh = false
            }
        }
        val headerFilter: View? = headerFilter
        headerFilter?.bringToFront()
        setFavoriteIcon(favIcon, isFavorite)
    }

    /**
     * Code 111 matches the branch in onPermissionResult.
     */
    fun onStoragePermissionNeeded() {
        PermissionUtils.requestPermissions(
            this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 111
        )
    }

    /**
     * Loading state is captured before hideProgressIfVisible runs, because that call hides the
     * spinner and replaces the text. Pending record data is saved only for a real pending id.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("event_map", eventImageDownloader!!.downloadIdToRecordId)
        outState.putInt("video_mode", eventImageDownloader!!.pendingProgress)
        outState.putBoolean("is_image_viewer", eventImageDownloader!!.openViewerOnComplete)
        outState.putBoolean("grant_permission_for_play", grantPermissionForPlay)
        outState.putBoolean("is_loading", progressSpinnerLayout!!.visibility == View.VISIBLE)
        outState.putString("progress_text", progressText!!.text.toString())
        if (pendingRecordId != -111L && pendingRecordId != 0L) {
            outState.putLong("event_record_id", pendingRecordId)
            outState.putParcelable("event_record_url", eventVideoUrl)
            outState.putBoolean("header_fav", isFavorite)
        }
        hideProgressIfVisible()
        super.onSaveInstanceState(outState)
    }

    override fun getPresenter(): BasePresenter? {
        return eventsPresenter
    }

    /**
     * Returns true when a popup menu was open and has now been closed, so the back press is
     * consumed.
     */
    fun handleBackPressed(): Boolean {
        val menu = popupMenu
        if (menu != null) {
            menu.dismiss()
            popupMenu = null
            return true
        }
        return false
    }

    /**
     * Registers for parent tab refreshes, binds the presenter to this view, and asks for a first
     * load if the list is empty. It then installs the callback through which the view model
     * delivers loaded rows.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val parent = parentFragment
        if (parent is MainFragment) {
            parent.refreshListeners.add(this)
        }
        if (eventsAdapter != null) {
            hideFilterHeader(filterButton)
            BaseFragment.setVisibilityAll(View.VISIBLE, favIcon, filterIcon)
        }
        eventsPresenter!!.view = this
        loadEventsIfEmpty()
        val viewModel = eventsViewModel!!
        val callback = object : EventsViewModel.EventsCallback {
            // Ends every loading indicator, switches between the list and the empty state, and
            // hands the rows to the adapter. It then shows the acknowledge button when the parent
            // wants it and the filter holds code 15, rebuilds the sticky headers, and lets the
            // scroll listener page again only if the view model reports more.
            override fun onEventsLoaded(records: ArrayList<EventRecord>?) {
                hideProgressIfVisible()
                swipeRefresh.isRefreshing = false
                BaseFragment.setViewVisibility(swipeRefresh, View.VISIBLE)
                if (records.isNullOrEmpty()) {
                    showNoEvents()
                } else {
                    BaseFragment.setViewVisibility(noEventsLayout, View.GONE)
                    BaseFragment.setViewVisibility(eventsListLayout, View.VISIBLE)
                }
                val adapter = eventsAdapter!!
                adapter.records = records
                val eventsRecyclerView = recyclerView!!
                eventsRecyclerView.attachAdapter(adapter, eventsRecyclerView)
                recyclerView!!.adapter = eventsAdapter
                if (!AppUtils.isFilterMenuDisabled()) {
                    val parentFragment = parentFragment
                    if (parentFragment is MainFragment && parentFragment.showAcknowledgeAll) {
                        val eventRecordFilter: EventFilter? = eventsViewModel!!.selectedFilter
                        if (eventRecordFilter != null && eventRecordFilter.eventTypeCodes.size != 0
                            && eventsViewModel!!.selectedFilter!!.eventTypeCodes.contains(15L)
                        ) {
                            acknowledgeAllButton!!.visibility = View.VISIBLE
                        }
                    }
                }
                showStickyHeaders()
                endlessScrollListener?.loadMoreEnabled = viewModel.hasMore
                endlessScrollListener?.resetRequestState()
            }

            // Lets the view model and the CLIPREMOVED handler change the adapter's list directly.
            override fun getEventRecords(): ArrayList<EventRecord>? {
                return eventsAdapter!!.eventRecords
            }

            override fun onEventRemoved(position: Int) {
                eventsAdapter!!.notifyItemRemoved(position)
            }
        }
        val presenter = eventsPresenter
        viewModel.eventsCallback = callback
        viewModel.presenter = presenter
    }

    /**
     * Called by the parent through refreshListeners; ignored while the tab is hidden.
     */
    override fun onTabRefresh() {
        if (getIsVisible()) {
            showProgressText(getString(R.string.loading))
            clearNewEventsBadge()
            refreshEventsList()
            BaseFragment.setViewVisibility(headerElevation, View.INVISIBLE)
        }
    }

    /**
     * Failure callback for API errors that carry a result code. The spinner is hidden first for
     * every key, then each key gets the same handling as in onError, using the real result code
     * where one is shown.
     */
    override fun onResult(uniqueAPIKey: Int, error: ApiFailedException) {
        if (getIsVisible()) {
            hideProgressIfVisible()
            when (uniqueAPIKey) {
                57 -> eventImageDownloader!!.showDownloadError(error.resultCode)

                58 -> if (error is VideoUrlManager.FailureInfo) {
                    eventImageDownloader!!.showRecordError(error.resultCode, error.eventRecordId)
                }

                77 -> if (error is DownloadContract.DownloadResult) {
                    val downloader = eventImageDownloader!!
                    downloader.onDownloadResponse(DownloadResponse(102, error.downloadRequestId), filterLauncher)
                }

                // Delete failed
                136 -> {
                    Toast.makeText(
                        context, getString(
                            R.string.msg_clips_failed_to_delete
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                    dismissProgressBar()
                }

                1001 -> {
                    swipeRefresh.visibility = View.VISIBLE
                    hideProgressIfVisible()
                    showNoEvents()
                }

                1064 -> {
                    showDialogError(
                        context!!.getString(R.string.error),
                        context!!.getString(R.string.msg_ack_failed_to),
                        null
                    )
                }

                1005 -> {
                    swipeRefresh.isRefreshing = false
                }

                // Failure to load filter types is only logged; the filter button stays
                // unclickable.
                1006 -> {
                    KibanaLogManager.logEntityEvent(
                        "ACTIVITY_FILTERS",
                        AppHelper.getCurrentLocationId().toString(),
                        "FAILED_NETWORK_ERROR",
                        "",
                        "",
                        1
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Acknowledges from the first displayed record onward using the entered PIN; with no rows it
     * returns at once, and a null PIN is sent as an empty string.
     */
    fun onKeypadCodeEntered(msg: String?) {
        if (eventsAdapter?.eventRecords.isNullOrEmpty()) return
        showProgressText(getString(R.string.updating))
        val request = AcknowledgeAllEventsRequest(
            AppHelper.getCurrentLocationId().toString(),
            CommonCache.getInstance().userInfo!!.userID.toString(),
            eventsAdapter!!.eventRecords[0].eventRecordId,
            msg ?: ""
        )
        RequestManager.makeRequest(request, RequestDispatcher.getInstance(), this)
    }

    override fun onClick(v: View) {
        // The empty-state filter icon opens the filter screen directly; both filter buttons show
        // the popup menu unless the menu is disabled.
        if (R.id.header_filterbutton_icon_no_events == v.id) { //For Click of Filter Icon
            openFilters()
        } else if (R.id.filter == v.id || R.id.filter_no_events == v.id) {
            if (!AppUtils.isFilterMenuDisabled()) {
                // Any open menu is closed first so only one popup exists at a time.
                val previousMenu = popupMenu
                if (previousMenu != null) {
                    previousMenu.dismiss()
                    popupMenu = null
                }
                popupMenu = PopupMenu(context!!, filterButton!!)
                popupMenu!!.menuInflater.inflate(R.menu.event_filter_menu, popupMenu!!.menu)
                val filterAdminLogView = popupMenu!!.menu.findItem(R.id.filter_admin_logs_view)
                val filter = eventsViewModel!!.selectedFilter
                if (filter != null && filter.sessionEventsOnly) {
                    filterAdminLogView.setTitle(R.string.return_to_activity)
                } else {
                    filterAdminLogView.setTitle(R.string.admin_log)
                }
                // The admin log item flips sessionEventsOnly and reloads; every other item opens
                // the filter screen.
                popupMenu!!.setOnMenuItemClickListener { menuItem ->
                    if (menuItem.itemId == R.id.filter_admin_logs_view) {
                        val selectedFilter = eventsViewModel!!.selectedFilter
                        if (selectedFilter != null) {
                            selectedFilter.sessionEventsOnly = !selectedFilter.sessionEventsOnly
                        }
                        showProgressText(getString(R.string.loading))
                        refreshEventsList()
                    } else {
                        openFilters()
                    }
                    true
                }
                popupMenu!!.show()
                // Shift the shown popup to the left by its own width
                try {
                    val field: Field = PopupMenu::class.java.getDeclaredField("c")
                    field.isAccessible = true
                    val menuPopupHelper = field[popupMenu]
                    val popupField = menuPopupHelper!!.javaClass.getDeclaredField("mPopup")
                    popupField.isAccessible = true
                    val menuPopup = popupField[menuPopupHelper]
                    val parameters = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                    val classPopup = menuPopup!!.javaClass
                    val methodGetWidth = classPopup.getDeclaredMethod("getWidth")
                    val horizontalOffset = methodGetWidth.invoke(menuPopup) as Int
                    // The popup is moved left by its own width; for example, a 300 pixel wide
                    // popup gets offset -300 and is shown again. Any reflection failure is
                    // swallowed and the popup stays where show() placed it.
                    val width = -horizontalOffset
                    val methodSetHorizontalOffset =
                        classPopup.getDeclaredMethod("setHorizontalOffset", *parameters)
                    methodSetHorizontalOffset.invoke(menuPopup, width)

                    val method = classPopup.getDeclaredMethod("show")
                    method.invoke(menuPopup)
                } catch (ignored: Exception) {
                }
            } else {
                openFilters()
            }
        }
    }

    /**
     * Sends the favorite change with 2 in admin-log mode and 1 otherwise; a missing filter is
     * logged and treated as 1.
     */
    override fun onLockChanged(
        eventRecordId: Long,
        isFavorite: Boolean
    ) {
        val updateEventFavReq: UpdateFavoriteEventRecordStateRequest
        val selectedEventFilter = eventsViewModel!!.selectedFilter
        if (selectedEventFilter != null) {
            if (!selectedEventFilter.sessionEventsOnly) {
                updateEventFavReq =
                    UpdateFavoriteEventRecordStateRequest(
                        1,
                        eventRecordId, isFavorite
                    )
            } else {
                updateEventFavReq =
                    UpdateFavoriteEventRecordStateRequest(
                        2,
                        eventRecordId, isFavorite
                    )
            }
        } else {
            Log.d("EventsTabFragment", "get Selected Event filter is null")
            updateEventFavReq =
                UpdateFavoriteEventRecordStateRequest(
                    1,
                    eventRecordId, isFavorite
                )
        }
        RequestManager.makeRequest(
            updateEventFavReq,
            RequestDispatcher.getInstance(), this
        )
    }

    /**
     * Each call replaces the previous decoration. The latest one is remembered for removal in
     * refreshEventsList.
     */
    fun showStickyHeaders() {
        val decorationAdapter = DateHeaderAdapter(eventsAdapter!!.eventRecords)
        val builder = StickyHeaderBuilder()
        builder.adapter = eventsAdapter
        builder.recyclerView = recyclerView
        builder.callback = decorationAdapter
        builder.floating = false
        val decoration = builder.build()
        // The previous decoration is removed before the new one is added, so headers are not drawn
        // twice.
        stickyHeaderDecoration?.let { recyclerView!!.removeItemDecoration(it) }
        stickyHeaderDecoration = decoration
        recyclerView!!.addItemDecoration(decoration)
    }

    /**
     * Both holder types follow the same rule: event types in the security filter set show a help
     * text that plays the record when tapped, and all other types hide it, so recycled holders do
     * not keep a stale help text.
     */
    override fun bindEventViewHolder(holder: RecyclerView.ViewHolder, m: EventRecord) {
        if (holder is EventsAdapter.ImageEventViewHolder) {
            if (EventTypeFilter.getSecurityFilters().contains(m.eventType)) {
                val viewHolder: EventRecordViewHolder = holder
                viewHolder.helpText.visibility = View.VISIBLE
                val clickListener = View.OnClickListener { playVideo(m) }
                viewHolder.helpText.setOnClickListener(clickListener)
            } else {
                holder.helpText.visibility = View.GONE
            }
        } else if (holder is EventsAdapter.EventViewHolder) {
            if (EventTypeFilter.getSecurityFilters().contains(m.eventType)) {
                val viewHolder: EventRecordViewHolder = holder
                viewHolder.helpText.visibility = View.VISIBLE
                val clickListener = View.OnClickListener { playVideo(m) }
                viewHolder.helpText.setOnClickListener(clickListener)
            } else {
                holder.helpText.visibility = View.GONE
            }
        }
    }

    /**
     * Asks for confirmation, then deletes the record's media. The position n is sent with the
     * request and echoed in the 136 answer to find the row. The device id is remembered so the
     * matching push is ignored.
     */
    override fun onDelete(
        m: EventRecord,
        n: Int
    ) {
        val popupMenuDialog = ConfirmationDialogFragment()
        popupMenuDialog.setDialogContent(
            getString(R.string.delete),
            getString(
                R.string.msg_are_you_sure_you_want
            ),
            getString(R.string.cancel),
            getString(R.string.delete),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    showProgress(getString(R.string.deleting_clip))
                    val mediaId = ArrayList<String>()
                    mediaId.add(m.mediaId)
                    val eventRecordIds = ArrayList<Long>()
                    eventRecordIds.add(
                        m.eventRecordId
                    )
                    val accountId = m.deviceId
                    val body = EventMediaIds(
                        mediaId, eventRecordIds
                    )
                    val handler = EventDeleteRequest(
                        accountId, n, body
                    )
                    pendingDeviceId = m.deviceId

                    RequestManager.makeRequest(handler, RequestDispatcher.getInstance(), this@EventsTabFragment)
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {}
            })
        popupMenuDialog.setCancelable(true)
        popupMenuDialog.show(
            activity!!.supportFragmentManager,
            "download_confirmation_dialog"
        )
    }

    /**
     * Clears the badge, the session count and the tab's count label, but only while the parent
     * shows the events tab.
     */
    fun clearNewEventsBadge() {
        val parent = parentFragment
        if (parent is MainFragment) {
            if (parent.currentPosition == AppHelper.EVENTS_TAB_INDEX) {
                BaseFragment.setViewVisibility(newEventsBadge, View.GONE)
                ListenerRegistry.instance.sessionCount = 0
                val eventsTab: TabLayout.Tab? = parent.tabLayout.getTabAt(AppHelper.EVENTS_TAB_INDEX)
                if (parent.viewPager != null && eventsTab != null) {
                    val customView = eventsTab.customView
                    if (customView != null) {
                        val tabCountView =
                            customView.findViewById<TCTextView>(R.id.tab_count)
                        if (tabCountView != null) {
                            tabCountView.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the available filter types and the current filter; the result comes back under code
     * 666.
     */
    fun openFilters() {
        val intent = Intent(context, FiltersActivity::class.java)
        intent.putParcelableArrayListExtra("event_filter_list", filterTypes)
        intent.putExtra("event_filter_tag", eventsViewModel!!.selectedFilter)
        intent.putExtra("requestCode", 666)
        filterLauncher!!.launch(intent)
    }

    /**
     * Rebinds the empty-state header on each call, matching its star to isFavorite. It chooses the
     * "search filter" message when the filter has any criteria, and the retry view with the "no
     * events" message otherwise.
     */
    fun showNoEvents() {
        val inflateView = noEventsLayout!!.findViewById<View>(R.id.headerFilter_no_events)
        val error = noEventsLayout!!.findViewById<View>(R.id.event_error)
        val description =
            noEventsLayout!!.findViewById<TCTextView>(R.id.noevents_description)

        val favIconView = inflateView.findViewById<ImageView>(R.id.header_fav_icon_no_events)
        favIconNoEvents = favIconView
        if (isFavorite) {
            favIconView.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.stargold))
        } else {
            favIconView.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.starblank))
        }
        BaseFragment.setVisibilityAll(View.VISIBLE, inflateView, favIconNoEvents)
        val filterIconNoEvents = inflateView.findViewById<View>(R.id.header_filterbutton_icon_no_events)
        filterIconNoEvents.setOnClickListener(this)
        BaseFragment.setViewVisibility(filterIconNoEvents, View.VISIBLE)
        val filterButtonNoEvents = inflateView.findViewById<View>(R.id.filter_no_events)
        if (filterButtonNoEvents != null && filterButtonNoEvents.parent != null) {
            val parent = filterButtonNoEvents.parent as View
            // Enlarge the touch area of the filter button
            parent.post(Runnable {
                val rect = Rect()
                filterButtonNoEvents.getHitRect(rect)
                rect.right += 50
                rect.left -= 100
                rect.top -= 50
                rect.bottom += 50
                parent.touchDelegate = TouchDelegate(
                    rect,
                    filterButtonNoEvents
                )
            })
        }
        hideFilterHeader(filterButtonNoEvents)
        filterButtonNoEvents?.setOnClickListener(this)
        favIconNoEvents?.setOnClickListener(refreshClickListener)
        val filter = eventsViewModel!!.selectedFilter
        if (filter != null) {
            val eventTypes = filter.eventTypeCodes
            // && binds tighter than ||, so any one of these is enough. For example, a filter with
            // only selectFavorite set gets the search filter message and hides the retry view.
            if (eventTypes != null && eventTypes.size > 0 || !filter.startDate.isEmpty()
                || !filter.endDate.isEmpty() || !filter.startTime.isEmpty() || !filter.endTime.isEmpty()
                || filter.selectFavorite
            ) {
                BaseFragment.setViewVisibility(error, View.GONE)
                description.setValidText(
                    resources.getString(R.string.msg_the_search_filter)
                )
            } else {
                BaseFragment.setViewVisibility(error, View.VISIBLE)
                description.setValidText(
                    resources.getString(R.string.msg_there_are_currently_no)
                )
            }
        } else {
            BaseFragment.setViewVisibility(error, View.VISIBLE)
            description.setValidText(
                resources.getString(R.string.msg_there_are_currently_no)
            )
        }
        BaseFragment.setViewVisibility(noEventsLayout, View.VISIBLE)
        eventsLayout!!.setBackgroundColor(
            ContextCompat.getColor(
                context!!, R.color.white
            )
        )
        BaseFragment.setViewVisibility(eventsListLayout, View.GONE)
        BaseFragment.setViewVisibility(headerElevation, View.INVISIBLE)
    }

    /**
     * Reports the view duration and turns off the parent's acknowledge-all flag, so later loads
     * stop adding code 15.
     */
    fun onLeaveTab() {
        AppHelper.trackEvent(
            getContext(),
            "Events - Module View",
            "Duration",
            AppUtils.getElapsedTime(lastResumeTime)
        )
        val parent = parentFragment
        if (parent is MainFragment) {
            parent.showAcknowledgeAll = false
        }
    }

    /**
     * The answer, or a key 57 failure, is handled by the video URL branches of the callbacks.
     */
    fun playVideo(record: EventRecord) {
        AppHelper.logEvent(getContext(), "View recorded video")
        showProgressText(getString(R.string.loading))
        RequestManager.makeRequest(VideoUrlRequest(record), RequestDispatcher.getInstance(), this)
    }

    /**
     * Apart from the saved-state restore, this is the only place isFavorite is written, and it
     * also copies the value into the selected filter's selectFavorite so the next request uses it.
     */
    fun setFavoriteIcon(favIcon: ImageView?, isFavorite: Boolean) {
        if (isFavorite)
            favIcon!!.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.stargold
                )
            )
        else
            favIcon!!.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.starblank
                )
            )

        this.isFavorite = isFavorite

        val filter = eventsViewModel!!.selectedFilter
        if (filter != null) {
            filter.selectFavorite = isFavorite
        }
    }

    /**
     * Reloads only when the adapter has no rows, so returning to a filled list keeps its rows and
     * scroll position.
     */
    fun loadEventsIfEmpty() {
        val records = eventsAdapter!!.eventRecords
        if (records == null || records.size == 0) {
            clearNewEventsBadge()
            showProgressText(getString(R.string.loading))
            refreshEventsList()
            BaseFragment.setViewVisibility(headerElevation, View.INVISIBLE)
        }
    }

    /**
     * Acts only when the spinner is actually on screen; it resets the text to the "applying
     * filter" string for the next time and shows the header icons again.
     */
    fun hideProgressIfVisible() {
        val view: View? = progressSpinnerLayout
        if (view != null && view.isShown) {
            progressText!!.setValidText(resources.getString(R.string.applying_filter))
            BaseFragment.setViewVisibility(progressSpinnerLayout, View.GONE)
            hideFilterHeader(filterButton)
            BaseFragment.setVisibilityAll(View.VISIBLE, favIcon, filterIcon)
        }
    }

    /**
     * Synchronized and one-shot: the flag is cleared before playback, so a second call does
     * nothing.
     */
    @Synchronized
    fun playPendingVideo() {
        if (pendingVideoRecord) {
            pendingVideoRecord = false
            val record = EventRecord()
            record.eventRecordId = pendingRecordId
            record.eventType = pendingEventType.toLong()
            record.mediaId = pendingMediaId
            playVideo(record)
        }
    }

    /**
     * Drops the sticky headers, which onEventsLoaded rebuilds, and resets scrolling. It then
     * empties the rows so loadEvents sends an unanchored first page with sort order 2.
     */
    fun refreshEventsList() {
        val decoration = stickyHeaderDecoration
        if (decoration != null) {
            val view = recyclerView
            view?.removeItemDecoration(decoration)
        }
        recyclerView!!.resetScrollState()

        val adapter = eventsAdapter
        if (adapter != null) {
            val records = adapter.eventRecords
            if (records != null) {
                records.clear()
                eventsAdapter!!.notifyDataSetChanged()
            }
        }
        loadEvents(1001, true)
    }

    companion object {
        @JvmStatic
        fun hideFilterHeader(view: View?) {
            if (!AppUtils.isFilterMenuDisabled()) {
                BaseFragment.setViewVisibility(view, View.VISIBLE)
            } else {
                BaseFragment.setViewVisibility(view, View.GONE)
            }
        }
    }
}
