package app.events5

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import app.events2.EventsApi
import app.events9.EventDataManager
import app.events9.EventsResponseCallback
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.request.events.EventRequest
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.data.model.response.events.EventsResponse
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.events.adapter.EventsTabFragment
import com.caldeto.tc2.events.data.model.EventFilter
import compat.ResourceHelper
import events.EventsPresenter
import unnamed.MiscUtils
import yr.u_2

/**
 * Observes EventDataManager.pagedEventsLiveData from construction and applies each successful page
 * to the events tab through listener.
 */
class EventsViewModel : ViewModel() {

    var listener: EventsCallback? = null

    var eventsAdapter: EventsPresenter? = null

    var eventFilter: EventFilter? = null

    var lastEventRecordId: Long = 0

    val tag = EventsViewModel::class.java.simpleName

    interface EventsCallback

    init {
        val pagedEventsLiveData = EventDataManager.pagedEventsLiveData
        // This observer is registered in init, before listener can be set, so each UI step is
        // guarded by listener?.let. Listener must be an EventsTabFragment.EventsListener, or the
        // cast throws ClassCastException.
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
                                eventsAdapter?.categorizeEvents(eventsResponse)
                                listener?.let { (it as EventsTabFragment.EventsListener).fragment.onEventsLoaded() }
                                listener?.let { (it as EventsTabFragment.EventsListener).fragment.onFirstPageShown() }
                            }
                            1005 -> {
                                applyResponse(eventsResponse, false)
                                eventsAdapter?.categorizeEvents(eventsResponse)
                                listener?.let {
                                    (it as EventsTabFragment.EventsListener).fragment.swipeRefreshLayout.setRefreshing(false)
                                }
                                listener?.let { (it as EventsTabFragment.EventsListener).fragment.onEventsLoaded() }
                            }
                            1025 -> {
                                showFirstPage(eventsResponse)
                                listener?.let { (it as EventsTabFragment.EventsListener).fragment.onEventsLoaded() }
                                listener?.let { (it as EventsTabFragment.EventsListener).fragment.onFirstPageShown() }
                            }
                        }
                    }
                } else {
                    tag
                }
            }
        })
    }

    fun resetFilter() {
        // Creates the filter if it is missing. eventTypeCodes gets a new empty list, so a
        // reference to the old list keeps its codes.
        if (eventFilter == null) eventFilter = EventFilter()
        eventFilter?.startDate = ""
        eventFilter?.endDate = ""
        eventFilter?.startTime = ""
        eventFilter?.endTime = ""
        eventFilter?.selectFavorite = false
        eventFilter?.eventTypeCodes = ArrayList()
    }

    /**
     * The -2 end row is added only when hasMore is false. The refreshing flag stops a second one
     * from being added until it is reset.
     */
    fun addLoadingFooter(hasMore: Boolean) {
        if (!hasMore) {
            listener?.let {
                val fragment = (it as EventsTabFragment.EventsListener).fragment
                if (!fragment.adapter.refreshing) {
                    // A record of event type -2 is appended as the list's last row
                    val eventRecord = EventRecord()
                    eventRecord.setEventType(-2L)
                    fragment.adapter.records.add(eventRecord)
                    val adapter = fragment.adapter
                    adapter.notifyItemRangeInserted(adapter.itemCount - 1, 1)
                    fragment.scrollListener.isIdle = false
                    fragment.adapter.refreshing = true
                }
            }
        }
    }

    fun showFirstPage(eventsResponse: EventsResponse) {
        // An empty page shows the no-events view only when there is no listener, no adapter, or
        // the adapter's d() is not positive. Otherwise the rows already shown are kept and
        // applyResponse still runs.
        if (eventsResponse.eventRecords.size <= 0) {
            val eventAdapter = listener?.let { (it as EventsTabFragment.EventsListener).fragment.adapter }

            if (listener == null || eventAdapter == null || eventAdapter.itemCount <= 0) {
                // 0 marks lastEventRecordId as unset, so the next non-empty page seeds it.
                lastEventRecordId = 0L
                listener?.let { (it as EventsTabFragment.EventsListener).fragment.showNoEvents() }

                return
            }
        }
        listener?.let {
            val fragment = (it as EventsTabFragment.EventsListener).fragment
            BaseFragment.setViewVisibility(fragment.noEventsView, View.GONE)
            BaseFragment.setViewVisibility(fragment.eventsView, View.VISIBLE)
            fragment.listContainer.setBackgroundColor(
                ResourceHelper.ColorHelper.getColor(fragment.fragmentContext, R.color.black_10_opacity)
            )
        }
        applyResponse(eventsResponse, true)
    }

    /**
     * With isInitialList true the page is appended after the current rows; with false its records
     * are placed at the top.
     */
    fun applyResponse(eventsResponse: EventsResponse, isInitialList: Boolean) {
        listener?.let {
            val fragment = (it as EventsTabFragment.EventsListener).fragment
            EventsTabFragment.hideLoadingView(fragment.loadingView)
            BaseFragment.setVisibilityAll(View.VISIBLE, fragment.topActionView, fragment.bottomActionView)
            BaseFragment.setViewVisibility(fragment.swipeRefreshLayout, View.VISIBLE)
        }
        listener?.let {
            val eventRecords = eventsResponse.eventRecords
            val fragment = (it as EventsTabFragment.EventsListener).fragment
            val adapter = fragment.adapter
            // The anchor here is fragment.viewModel's lastEventRecordId, while the prepend walk
            // below reads this instance's. They agree only when fragment.viewModel is this object.
            // It is seeded from the response's first record when unset or when the adapter's list
            // is empty.
            if (fragment.viewModel.lastEventRecordId == 0L ||
                (adapter != null && (adapter.records == null || adapter.records.size == 0))
            ) {
                if (eventRecords.size > 0) {
                    fragment.viewModel.lastEventRecordId = eventRecords[0].eventRecordId
                }
            }
        }
        if (isInitialList) {
            val records = eventsResponse.eventRecords
            val hasMore = eventsResponse.hasMore

            val size = records.size
            if (records.size > 0) {
                val firstId = records[0].eventRecordId
                val lastId = records[records.size - 1].eventRecordId
            }
            val list: MutableList<EventRecord>? =
                listener?.let { (it as EventsTabFragment.EventsListener).fragment.adapter.records }
            if (list != null && list.isNotEmpty()) {
                // Remove a trailing row of event type -3 before appending
                val everyLast = MiscUtils.getFromEnd(list, 1) as EventRecord
                if (everyLast.eventType == -3L) {
                    val pos = list.size - 1
                    list.removeAt(pos)
                    // After removeAt, list.size equals the removed index: 21 rows give index 20.
                    listener?.let { (it as EventsTabFragment.EventsListener).fragment.adapter.j(list.size) }
                }
                // listSize is taken after the -3 row is removed and before addAll, so 20 rows plus
                // 10 records make m.e receive (20, 10).
                val listSize = list.size
                list.size
                val recSize = records.size

                u_2.O(list).recDateLocal
                u_2.O(list).event
                list.size
                list.addAll(records)
                u_2.O(list).recDateLocal
                u_2.O(list).event
                val newSize = list.size

                val newFirstId = list[0].eventRecordId
                val newLastId = list[list.size - 1].eventRecordId
                listener?.let {
                    (it as EventsTabFragment.EventsListener).fragment.adapter.m.e(listSize, records.size)
                }
                addLoadingFooter(hasMore)
            } else {
                // With no current rows, showEvents receives the page directly.
                listener?.let { (it as EventsTabFragment.EventsListener).showEvents(records) }
                addLoadingFooter(hasMore)
            }
            // The append path drives loadMoreEnabled; the prepend path sets loadPreviousEnabled
            // instead.
            listener?.let {
                (it as EventsTabFragment.EventsListener).fragment.scrollListener.loadMoreEnabled =
                    eventsResponse.hasMore
            }
        } else {
            if (eventsResponse.eventRecords.size > 0) {
                val responseRecords = eventsResponse.eventRecords
                responseRecords.size
                if (responseRecords.size == 0) {
                    listener?.let {
                        (it as EventsTabFragment.EventsListener).fragment.swipeRefreshLayout.setEnabled(true)
                    }
                } else {
                    val currentItems: MutableList<EventRecord> =
                        listener?.let { (it as EventsTabFragment.EventsListener).fragment.adapter.records }
                            ?: ArrayList()
                    // Remove a leading row of event type -3 before prepending
                    if (currentItems.size > 0 && currentItems[0].eventType == -3L) {
                        currentItems.removeAt(0)
                        listener?.let { (it as EventsTabFragment.EventsListener).fragment.adapter.j(0) }
                    }
                    if (currentItems.size > 0) {
                        val recordsSize = responseRecords.size
                        var addedCount = 0
                        //put new events in current list
                        val useForwardLoop =
                            recordsSize >= 2 &&
                                    responseRecords[0].eventRecordId <=
                                    responseRecords[1].eventRecordId
                        // Order is inferred from the first two ids. If they are ascending, the
                        // walk starts at index 0 and continues while id >= lastEventRecordId.
                        // Otherwise it starts at the end and continues while id <=
                        // lastEventRecordId. Either walk stops at the first id that fails, and a
                        // single record takes the backward walk. Each kept record is inserted at
                        // index 0. So ids [9, 8, 7] with lastEventRecordId 8 insert 7, then 8, and
                        // the list starts 8, 7.
                        if (useForwardLoop) {
                            var i = 0
                            while (i < recordsSize &&
                                responseRecords[i].eventRecordId >= lastEventRecordId
                            ) {
                                currentItems.add(0, responseRecords[i])
                                addedCount++
                                i++
                            }
                        } else {
                            var i = recordsSize - 1
                            while (i > -1 &&
                                responseRecords[i].eventRecordId <= lastEventRecordId
                            ) {
                                currentItems.add(0, responseRecords[i])
                                addedCount++
                                i--
                            }
                        }
                        currentItems[0].eventRecordId
                        currentItems[currentItems.size - 1].eventRecordId
                        // addedCount rows now sit at the top, matching the range (0, addedCount).
                        listener?.let {
                            (it as EventsTabFragment.EventsListener).fragment.adapter.m.e(0, addedCount)
                        }
                        listener?.let {
                            ((it as EventsTabFragment.EventsListener).fragment.recyclerView.layoutManager
                                    as LinearLayoutManager).j1(0, 0)
                        }
                    } else {
                        listener?.let {
                            (it as EventsTabFragment.EventsListener).fragment.swipeRefreshLayout.setEnabled(true)
                        }
                        // With no current rows the whole response is shown, without the
                        // lastEventRecordId filter.
                        listener?.let { (it as EventsTabFragment.EventsListener).showEvents(responseRecords) }
                    }
                }
            }
            listener?.let {
                (it as EventsTabFragment.EventsListener).fragment.scrollListener.loadPreviousEnabled =
                    eventsResponse.hasMore
            }
            listener?.let {
                (it as EventsTabFragment.EventsListener).fragment.swipeRefreshLayout.setRefreshing(false)
            }
        }
        // Both branches end by marking the scroll listener not idle and calling resetRequestState.
        listener?.let {
            (it as EventsTabFragment.EventsListener).fragment.scrollListener.apply {
                isIdle = false
                resetRequestState()
            }
        }
    }

    companion object {

        fun fetchEvents(request: EventRequest, context: Context) {
            EventDataManager.cachedPagedEvents?.let {
                it.eventRecords?.isEmpty()
            }
            // When EventsApi.fetchEvents returns null, nothing is sent. Otherwise the request is
            // enqueued with its own retry count and an empty int array.
            EventsApi.fetchEvents(request)?.apply {
                val numberOfRetries = request.getmNumberOfRetries()
                enqueue(EventsResponseCallback(context, request, numberOfRetries,
                    intArrayOf()))
            }
        }
    }
}
