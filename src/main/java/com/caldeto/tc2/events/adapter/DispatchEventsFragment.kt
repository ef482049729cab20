/*
 * Shows dispatch events for the selected location in a list with sticky date headers, optionally
 * narrowed to a date range picked in a filter screen. loadEvents builds a request that covers the
 * plan's retention days up to now, or the filter's dates, and fetchEvents sends it; the fetch
 * callback turns the results into EventRecords and hands them to setEvents. While responses report
 * API polling, new events are put at the front and the same request, advanced past the last
 * received event, is sent again through a main-thread handler. The filter is reset after each
 * populated result.
 */
package com.caldeto.tc2.events.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppHelper
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.events.filter.DispatchFilterActivity
import com.caldeto.tc2.core.data.model.request.events.DispatchEventsRequest
import com.caldeto.tc2.core.data.model.response.events.DispatchEventsResponse
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.view.NestedFragment
import com.caldeto.tc2.events.data.model.EventFilter
import com.caldeto.tc2.genericlist.TCItemDividerDecorationHorizontal
import com.caldeto.tc2.genericlist.TCRecyclerView
import app.events2.DispatchEventsFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.camera.model.AccountFeature
import androidx.activity.result.contract.ActivityResultContracts
import app.stickyheader.StickyHeaderBuilder
import app.stickyheader.StickyHeaderDecoration
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class DispatchEventsFragment : NestedFragment(), EventsAdapter.EventActionListener {

    private var eventsRecyclerView: TCRecyclerView? = null
    private var adapter: EventsAdapter? = null
    /**
     * Kept from onAttach and used for the adapter, the layout manager and the filter intent.
     */
    private var context: Context? = null
    private var itemDecoration: StickyHeaderDecoration? = null
    private lateinit var filterLauncher: ActivityResultLauncher<Intent>
    private var noEventsLayout: LinearLayout? = null
    private var filterButtonIcon: ImageView? = null
    /**
     * Holds the delayed polling fetches; onDestroyView clears it so no fetch fires after the view
     * is gone.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    var mEventFilter: EventFilter = EventFilter()
    private val filterClickListener = View.OnClickListener {
        val intent = Intent(context, DispatchFilterActivity::class.java)
        // The result of this launch goes to DateFilterResultCallback.
        intent.putExtra("requestCode", REQUEST_CODE)
        filterLauncher.launch(intent)
    }

    companion object {
        const val REQUEST_CODE: Int = 0

        /**
         * Replaces the list with records built from the response; a null response or a null list
         * gives an empty list and shows the no-events layout. The filter is reset, so a later
         * loadEvents uses the default range.
         */
        private fun populateEvents(
            fragment: DispatchEventsFragment,
            eventsResponse: DispatchEventsResponse?
        ) {
            val records = ArrayList<EventRecord>()

            eventsResponse?.eventsList?.forEach {
                val eventRecord = EventRecord()
                eventRecord.event = it.action
                eventRecord.recDateLocal = it.eventDate
                eventRecord.eventType = 1005
                records.add(eventRecord)
            }

            fragment.setEvents(records)
            fragment.mEventFilter = EventFilter()
            fragment.noEventsLayout?.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because the Activity Result API needs registration before the
        // fragment starts; the filter button launches it later.
        filterLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), DateFilterResultCallback(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dispatch_events_tab, container, false)
        eventsRecyclerView = view.findViewById(R.id.events_recycler_view)
        filterButtonIcon = view.findViewById(R.id.header_filterbutton_icon)
        noEventsLayout = view.findViewById(R.id.ll_no_events)
        adapter = EventsAdapter(context, this)
        eventsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(
                this@DispatchEventsFragment.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            addItemDecoration(TCItemDividerDecorationHorizontal(this@DispatchEventsFragment.context, null))
            this.adapter = this@DispatchEventsFragment.adapter
        }
        // The filter button stays hidden until a successful non-polling response shows it.
        noEventsLayout?.visibility = View.GONE
        eventsRecyclerView?.setHasFixedSize(true)
        filterButtonIcon?.visibility = View.GONE
        filterButtonIcon?.setOnClickListener(filterClickListener)
        // Each new view starts its own first fetch.
        loadEvents()
        return view
    }

    override fun onDestroyView() {
        // Dropping the pending poll also ends the chain, because each poll schedules the next one.
        pollHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onEventSelected(eventRecord: EventRecord) {
    }

    override fun bindEventViewHolder(viewHolder: RecyclerView.ViewHolder, record: EventRecord) {
        // no binding required for dispatch events.
    }

    override fun onItemClick(record: EventRecord, position: Int) {
    }

    override fun onLockChanged(eventId: Long, locked: Boolean) {
    }

    override fun onDelete(record: EventRecord, position: Int) {
    }

    override fun onDownload(eventRecord: EventRecord, position: Int) {
    }

    private fun fetchEvents(eventsRequest: DispatchEventsRequest) {
        val locationId = AppHelper.getSelectedLocationId()
        val eventsFetcher = DispatchEventsFetcher(
            locationId,
            eventsRequest
        ) { isSuccess, response ->
            if (!isSuccess || response == null) {
                // On failure or a null response populateEvents still runs, so with no response the
                // list is emptied and the no-events layout is shown.
                this.dismissProgressBar()
                populateEvents(this, response)
                return@DispatchEventsFetcher
            }
            this.dismissProgressBar()
            // Filtering is offered only for non-polling responses.
            filterButtonIcon?.visibility = if (response?.isApiPolling == true) View.GONE else View.VISIBLE
            if (response != null && response.isApiPolling == true) {
                val eventsList = response.eventsList
                // Uses a new list when the adapter has none; new events are added at the front of
                // this list.
                var records = this.adapter?.records ?: ArrayList()

                // The empty layout shows only when both the new batch and the existing records are
                // empty.
                noEventsLayout?.visibility = if (eventsList.isNullOrEmpty() && records.isEmpty()) View.VISIBLE else View.GONE
                if (!eventsList.isNullOrEmpty()) {
                    // Each sorted event is inserted at index 0, so the batch ends up reversed at
                    // the top: sorted [A, B, C] becomes [C, B, A, older records].
                    eventsList.sortWith(EventDateComparator())
                    eventsList.forEach {
                        val eventRecord = EventRecord()
                        eventRecord.event = it.action
                        eventRecord.recDateLocal = it.eventDate
                        eventRecord.eventType = 1005
                        records.add(0, eventRecord)
                    }
                    // The request's cursor moves to the last event in sorted order, so the next
                    // poll sends that event's date and operator action.
                    eventsRequest.lastReceivedEventDateUtc = eventsList.lastOrNull()?.date
                    eventsRequest.lastReceivedOperatorAction = eventsList.lastOrNull()?.operatorAction
                    // Removes the previous sticky-header decoration, because setEvents adds a new
                    // one.
                    itemDecoration?.let {
                        eventsRecyclerView?.removeItemDecoration(it)
                    }
                    setEvents(records)
                    mEventFilter = EventFilter()
                }

                // Schedule the next polling call after the polling interval (20 seconds if none is given)
                if (view != null) pollHandler.postDelayed({
                    // Sends the same request object again, with its advanced cursor; the delay is
                    // pollingIntervalSeconds times 1000, so 15 gives 15000 ms.
                    fetchEvents(eventsRequest)
                }, (response.pollingIntervalSeconds?.times(1000) ?: (20 * 1000)).toLong())
            } else {
                // A non-polling response replaces the whole list.
                populateEvents(this, response)
            }
        }
        eventsFetcher.fetch()
    }

    fun loadEvents() {
        showLoading2()
        // Retention days come from the location plan whose service level matches DISPATCH_EVENTS;
        // with no match, days is 0 and the range starts now.
        val propertyCameraPlans = CamerasManager.locations
        var cameraPlan = propertyCameraPlans?.find { cameraPlan ->
            cameraPlan.getServiceLevelId() == AccountFeature.DISPATCH_EVENTS.id
        }
        val days = cameraPlan?.getDays() ?: 0

        val beforeCalendar: Calendar = Calendar.getInstance()
        // With 30 days the range runs from 30 days ago to the current time, both formatted by
        // DateUtils2.formatUtcSpaceDateTime.
        beforeCalendar.add(Calendar.DAY_OF_YEAR, -days)
        val beforeDate: Date = beforeCalendar.time
        val beforeDateStr = DateUtils2.formatUtcSpaceDateTime(beforeDate)
        val nowDateStr = DateUtils2.formatUtcSpaceDateTime(Date())

        val eventsRequest = DispatchEventsRequest(
            beforeDateStr,
            nowDateStr,
            true,
            true,
            "",
            ""
        )

        // When both filter dates are empty, the default range is used; otherwise the filter's
        // dates overwrite the request range, after the old header decoration is removed.
        if (!mEventFilter.startDate.isNotEmpty() && !mEventFilter.endDate.isNotEmpty()) {
            fetchEvents(eventsRequest = eventsRequest)
        } else {
            itemDecoration?.let {
                eventsRecyclerView?.removeItemDecoration(it)
            }
            eventsRequest.startDate = mEventFilter.startDate
            eventsRequest.endDate = mEventFilter.endDate
            fetchEvents(eventsRequest = eventsRequest)
        }
    }

    private fun setEvents(records: ArrayList<EventRecord>) {
        // Each call adds a fresh non-floating sticky-header decoration built over the new records,
        // with DateHeaderAdapter as its callback, then redraws the whole list.
        this.adapter?.records = records
        val headerAdapter =
            DateHeaderAdapter(
                adapter?.records ?: ArrayList<EventRecord>(),
                0
            )
        val builder = StickyHeaderBuilder()
        builder.adapter = this.adapter
        builder.recyclerView = eventsRecyclerView
        builder.callback = headerAdapter
        builder.floating = false
        val decoration = builder.build()
        itemDecoration = decoration
        eventsRecyclerView?.addItemDecoration(decoration)
        this.adapter?.notifyDataSetChanged()
    }
}
