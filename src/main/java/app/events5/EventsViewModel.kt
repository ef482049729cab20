package app.events5

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.events2.EventsApi
import app.events9.EventDataManager
import app.events9.EventsResponseCallback
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.events.data.model.EventFilter
import events.EventsPresenter
import unnamed.MiscUtils

/**
 * Observes EventDataManager.pagedEventsLiveData from construction and hands each successful page
 * to the events tab through eventsCallback.
 */
class EventsViewModel : ViewModel() {

    var eventsCallback: EventsCallback? = null

    var presenter: EventsPresenter? = null

    var selectedFilter: EventFilter? = null

    var lastEventRecordId: Long = 0

    /** When the list was last fetched; 0 makes the next fetch a full one. */
    var lastFetchTime: Long = 0

    /** Whether the last page reported older records still to load. */
    var hasMore: Boolean = true

    val tag = EventsViewModel::class.java.simpleName

    private var eventsObserver: Observer<Result<EventsResponse>>? = null

    /**
     * The events tab: it shows the rows it is given and owns the list they live in.
     */
    interface EventsCallback {
        fun onEventsLoaded(records: ArrayList<EventRecord>?)

        fun getEventRecords(): ArrayList<EventRecord>?

        fun onEventRemoved(position: Int)
    }

    init {
        val pagedEventsLiveData = EventDataManager.pagedEventsLiveData
        // This observer is registered in init, before the callback can be set, so each UI step is
        // guarded by eventsCallback?.
        pagedEventsLiveData.observeForever(Observer<Result<EventsResponse>> { result ->
            if (result != null) {
                if (result is Result.Success) {
                    val eventsResponse = result.data
                    if (eventsResponse != null) {
                        // 1001 and 1025 show the first page, with 1025 skipping categorizeEvents.
                        // 1005 merges newer records at the top. Other apiKeys and non-success
                        // results change nothing.
                        when (eventsResponse.apiKey) {
                            1001 -> {
                                showFirstPage(eventsResponse)
                                presenter?.categorizeEvents(eventsResponse)
                            }
                            1005 -> {
                                applyResponse(eventsResponse, false)
                                presenter?.categorizeEvents(eventsResponse)
                            }
                            1025 -> showFirstPage(eventsResponse)
                        }
                    }
                } else {
                    tag
                }
            }
        }.also { eventsObserver = it })
    }

    // Public, as EventsTabFragment makes this view model without a ViewModelStore, which would
    // never clear it, and so calls this itself when it is destroyed.
    public override fun onCleared() {
        eventsObserver?.let { EventDataManager.pagedEventsLiveData.removeObserver(it) }
        super.onCleared()
    }

    fun resetFilter() {
        // Creates the filter if it is missing. eventTypeCodes gets a new empty list, so a
        // reference to the old list keeps its codes.
        if (selectedFilter == null) selectedFilter = EventFilter()
        selectedFilter?.startDate = ""
        selectedFilter?.endDate = ""
        selectedFilter?.startTime = ""
        selectedFilter?.endTime = ""
        selectedFilter?.selectFavorite = false
        selectedFilter?.eventTypeCodes = ArrayList()
    }

    /**
     * The -2 end row is added only when hasMore is false, and only once: a list that already ends
     * with it is left as it is.
     */
    fun addLoadingFooter(list: ArrayList<EventRecord>, hasMore: Boolean) {
        if (!hasMore && (list.isEmpty() || list[list.size - 1].eventType != -2L)) {
            // A record of event type -2 is appended as the list's last row
            val eventRecord = EventRecord()
            eventRecord.setEventType(-2L)
            list.add(eventRecord)
        }
    }

    fun showFirstPage(eventsResponse: EventsResponse) {
        // An empty page with no rows shown gives the tab an empty list, which shows the
        // no-events view. Otherwise the rows already shown are kept and applyResponse still runs.
        if (eventsResponse.eventRecords.size <= 0) {
            val shown = eventsCallback?.getEventRecords()
            if (shown == null || shown.size <= 0) {
                // 0 marks lastEventRecordId as unset, so the next non-empty page seeds it.
                lastEventRecordId = 0L
                hasMore = false
                eventsCallback?.onEventsLoaded(ArrayList())
                return
            }
        }
        applyResponse(eventsResponse, true)
    }

    /**
     * With isInitialList true the page is appended after the current rows; with false its records
     * are placed at the top.
     */
    fun applyResponse(eventsResponse: EventsResponse, isInitialList: Boolean) {
        val callback = eventsCallback ?: return
        val eventRecords = eventsResponse.eventRecords
        val current = callback.getEventRecords()
        // The anchor is seeded from the response's first record when unset or when the list is
        // empty.
        if (lastEventRecordId == 0L || current == null || current.size == 0) {
            if (eventRecords.size > 0) {
                lastEventRecordId = eventRecords[0].eventRecordId
            }
        }
        if (isInitialList) {
            hasMore = eventsResponse.hasMore
            val list = ArrayList<EventRecord>()
            if (current != null) {
                list.addAll(current)
            }
            // Remove a trailing loading row of event type -3 before appending
            if (list.isNotEmpty() && (MiscUtils.getFromEnd(list, 1) as EventRecord).eventType == -3L) {
                list.removeAt(list.size - 1)
            }
            list.addAll(eventRecords)
            addLoadingFooter(list, eventsResponse.hasMore)
            callback.onEventsLoaded(list)
        } else {
            val currentItems = ArrayList<EventRecord>()
            if (current != null) {
                currentItems.addAll(current)
            }
            // Remove a leading row of event type -3 before prepending
            if (currentItems.size > 0 && currentItems[0].eventType == -3L) {
                currentItems.removeAt(0)
            }
            if (eventRecords.size > 0 && currentItems.size > 0) {
                val recordsSize = eventRecords.size
                // Order is inferred from the first two ids. If they are ascending, the walk starts
                // at index 0 and continues while id >= lastEventRecordId, stopping at the first id
                // that fails. Otherwise it starts at the end and visits every record, and a single
                // record takes the backward walk. Only records with id > lastEventRecordId are
                // inserted, each at index 0. So ids [9, 8, 7] with lastEventRecordId 8 insert
                // 9, and the list starts 9.
                val useForwardLoop = recordsSize >= 2 &&
                        eventRecords[0].eventRecordId <= eventRecords[1].eventRecordId
                if (useForwardLoop) {
                    var i = 0
                    while (i < recordsSize && eventRecords[i].eventRecordId >= lastEventRecordId) {
                        if (eventRecords[i].eventRecordId > lastEventRecordId) currentItems.add(0, eventRecords[i])
                        i++
                    }
                } else {
                    var i = recordsSize - 1
                    while (i > -1) {
                        if (eventRecords[i].eventRecordId > lastEventRecordId) currentItems.add(0, eventRecords[i])
                        i--
                    }
                }
                callback.onEventsLoaded(currentItems)
            } else if (eventRecords.size > 0) {
                // With no current rows the whole response is shown, without the
                // lastEventRecordId filter.
                callback.onEventsLoaded(eventRecords)
            } else {
                callback.onEventsLoaded(currentItems)
            }
        }
    }

    /**
     * Sends the request and remembers when. When EventsApi.fetchEvents returns null, nothing is
     * sent. Otherwise the request is enqueued with its own retry count and an empty int array.
     */
    fun fetchEvents(request: EventRequest, context: Context) {
        lastFetchTime = System.currentTimeMillis()
        EventsApi.fetchEvents(request)?.apply {
            val numberOfRetries = request.getmNumberOfRetries()
            enqueue(EventsResponseCallback(context, request, numberOfRetries,
                intArrayOf()))
        }
    }
}
