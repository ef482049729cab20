/*
 * Shows a home-screen card that lists up to five event records grouped under header rows, or a
 * no-events message when the list is empty. Construction inflates the card layout and builds a
 * binding from its child views. Attaching to a window seeds the shared events LiveData from the
 * cache or from a fetch, maps it to a record list and observes it through the host's lifecycle
 * owner, and each emission rebuilds the rows in updateEventsList. Detaching removes that observer.
 * Tapping a row either opens a clip list activity or asks the host to switch tabs.
 */
package com.caldeto.tc2.events.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import eventtype.EventTypeHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.HeaderHolder
import app.databinding.HomeCardEventsBinding
import app.events.EmptyViewModel
import app.events.EventListMapper
import app.events9.EventDataManager
import contact.ContactRecord
import app.ui.base.TabSelectionListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.ListDividerDecoration
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.events.adapter.EventsAdapter2

/**
 * Card view that is also the select callback for its EventsAdapter2 rows; updateEventsList in the
 * companion is the only place the rows are set, and it reads the binding that construction
 * creates.
 */
class HomeCardEventsCardView : LinearLayout, EventsAdapter2.EventSelectCallback {
    companion object {
        /**
         * Rebuilds the card from a record list: it keeps the first five records (7 records become
         * indexes 0 to 4), hides the progress layout, then either fills the recycler view with
         * header rows plus records or shows the empty message. Headers are added after the cut, so
         * more than five rows can appear, and a new EventsAdapter2 is made on every call.
         */
        @JvmStatic
        fun updateEventsList(homeCardEventsCardView: HomeCardEventsCardView, eventRecordList: List<ContactRecord>) {
            var validEventsList = eventRecordList
            validEventsList = when (validEventsList.size > 5) {
                // A copy is made only when cutting; a list of five or fewer stays the caller's own
                // object, and if that object is an ArrayList the headers below are inserted into
                // it.
                true -> java.util.ArrayList(validEventsList.subList(0, 5))
                false -> validEventsList
            }

            with(homeCardEventsCardView.getBinding()) {
                progressLayout.visibility = View.GONE
                if (!validEventsList.isNullOrEmpty()) {
                    header.rightLayout.visibility = View.GONE
                    eventsRecyclerView.visibility = View.VISIBLE
                    eventsRecyclerView.layoutManager = LinearLayoutManager(homeCardEventsCardView.context)
                    val listDividerDecoration = ListDividerDecoration(
                        ContextCompat.getDrawable(
                            homeCardEventsCardView.context, R.drawable.tcrecyclerview_line_item_divider)!!)
                    // Checked so that repeated updates do not add one more divider each time.
                    if (eventsRecyclerView.itemDecorationCount == 0) eventsRecyclerView.addItemDecoration(listDividerDecoration)

                    // Insert a header item at the start of each group of records
                    if (validEventsList is java.util.ArrayList<ContactRecord>) {
                        // The size is read on each pass, so rows inserted during the loop extend
                        // it.
                        var counter = 0
                        // Worked through for first names A, A, B: a header for A goes in at 0,
                        // giving hA A A B; at counter 3 the names A and B differ, so hB goes in at
                        // 3, giving hA A A hB B; at counter 4 the header matches its record, and
                        // the loop ends at 5.
                        while (counter < validEventsList.size) {

                            // The first header copies the first record's name before it is
                            // inserted, so at counter 1 it compares equal to that record and no
                            // second header follows.
                            if (counter == 0) {
                                val contactRecord = ContactRecord(
                                    validEventsList[0].rowId,
                                    validEventsList[0].firstName(),
                                    64)
                                contactRecord.state = 2
                                validEventsList.add(0, contactRecord)
                            } else {
                                if (validEventsList[counter - 1].firstName() != (validEventsList[counter].firstName())) {
                                    // The rowId comes from index 0, which after the first insert
                                    // is the first header, so every header carries the first
                                    // record's rowId.
                                    val partitionRecord = ContactRecord(
                                        validEventsList[0].rowId,
                                        validEventsList[counter].firstName(),
                                        64)
                                    partitionRecord.state = 2
                                    // Inserting at counter puts the header before the record that
                                    // starts the new name; counter++ then lands on that record,
                                    // whose name equals the header's, so no header is added twice.
                                    validEventsList.add(counter, partitionRecord)
                                }
                            }
                            counter++
                        }
                    }

                    // The adapter is kept in the field and gets this card as its select callback,
                    // so row taps reach onEventSelected.
                    homeCardEventsCardView.adapter =
                        EventsAdapter2(validEventsList, homeCardEventsCardView.context, homeCardEventsCardView)
                    eventsRecyclerView.adapter = homeCardEventsCardView.adapter
                } else {
                    // An empty list hides the rows and shows the header's right layout with the
                    // no-events text.
                    eventsRecyclerView.visibility = View.GONE
                    header.rightLayout.visibility = View.VISIBLE
                    header.subtitleView.setValidText(homeCardEventsCardView.resources.getString(R.string.msg_there_are_currently_no))
                }
            }
        }

    }

    /**
     * Every constructor runs setupView, so binding is set once construction ends; property
     * initializers run before these bodies, so the null initializer does not erase it.
     */
    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupView(context)
    }

    private var lifecycleOwner: LifecycleOwner? = null
    private var adapter: EventsAdapter2? = null
    private var mappedEvents: LiveData<*>? = null
    private var binding: HomeCardEventsBinding? = null
    /**
     * Made directly by NewInstanceFactory, so each card view gets its own instance that is held in
     * no ViewModelStore; it is handed to EventListMapper.
     */
    private val viewModel: EmptyViewModel = ViewModelProvider.NewInstanceFactory().create(EmptyViewModel::class.java)

    private fun setupView(context: Context) {

        // Inflated without attaching and then added by addView, which inside this block resolves
        // to the card itself, so the inflated root becomes a child of the card.
        with(LayoutInflater.from(context).inflate(R.layout.home_card_events_card, this, false)) {

            addView(this)
            val eventsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.eventsRecyclerView)
                ?: throw missingViewException(this, R.id.eventsRecyclerView)
            // Lookups whose results are dropped still throw when their view is absent, so each ID
            // checked here must exist in the layout.
            ViewBindings.findChildViewById<ImageView>(this, R.id.handlerImg)
                ?: throw missingViewException(this, R.id.handlerImg)
            val includedLayoutNoevent = ViewBindings.findChildViewById<View>(this, R.id.included_layout_noevent)
                ?: throw missingViewException(this, R.id.included_layout_noevent)
            val eventError = ViewBindings.findChildViewById<TCTextView>(includedLayoutNoevent, R.id.event_error)
                ?: throw missingViewException(includedLayoutNoevent, R.id.event_error)
            ViewBindings.findChildViewById<ImageView>(includedLayoutNoevent, R.id.filter_no_events)
                ?: throw missingViewException(includedLayoutNoevent, R.id.filter_no_events)
            ViewBindings.findChildViewById<ImageView>(includedLayoutNoevent, R.id.header_fav_icon_no_events)
                ?: throw missingViewException(includedLayoutNoevent, R.id.header_fav_icon_no_events)
            val headerFilterNoEvents =
                ViewBindings.findChildViewById<RelativeLayout>(includedLayoutNoevent, R.id.headerFilter_no_events)
                    ?: throw missingViewException(includedLayoutNoevent, R.id.headerFilter_no_events)
            ViewBindings.findChildViewById<ImageView>(includedLayoutNoevent, R.id.header_filterbutton_icon_no_events)
                ?: throw missingViewException(includedLayoutNoevent, R.id.header_filterbutton_icon_no_events)
            // The included no-events layout must have a RelativeLayout root, or this cast throws
            // ClassCastException; the inflated root is likewise cast to LinearLayout below.
            val layoutNoevent = includedLayoutNoevent as RelativeLayout
            val noeventsDescription =
                ViewBindings.findChildViewById<TCTextView>(includedLayoutNoevent, R.id.noevents_description)
                    ?: throw missingViewException(includedLayoutNoevent, R.id.noevents_description)
            ViewBindings.findChildViewById<ImageView>(includedLayoutNoevent, R.id.timeline)
                ?: throw missingViewException(includedLayoutNoevent, R.id.timeline)
            ViewBindings.findChildViewById<TCTextView>(includedLayoutNoevent, R.id.timelineempty)
                ?: throw missingViewException(includedLayoutNoevent, R.id.timelineempty)
            val header = HeaderHolder(eventError, headerFilterNoEvents, layoutNoevent, noeventsDescription)

            ViewBindings.findChildViewById<ProgressBar>(this, R.id.progressBar)
                ?: throw missingViewException(this, R.id.progressBar)
            val progressLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.progressLayout)
                ?: throw missingViewException(this, R.id.progressLayout)
            ViewBindings.findChildViewById<TCTextView>(this, R.id.progress_text)
                ?: throw missingViewException(this, R.id.progress_text)
            val recentEventsText = ViewBindings.findChildViewById<TCTextView>(this, R.id.recentEventsText)
                ?: throw missingViewException(this, R.id.recentEventsText)

            binding = HomeCardEventsBinding(
                this as LinearLayout,
                eventsRecyclerView,
                header,
                progressLayout,
                recentEventsText)
        }
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The header's left part is hidden for every card. Tapping the title or the recent-events
        // text asks the host, when it implements TabSelectionListener, to select tab 3, and does
        // nothing otherwise.
        getBinding().header.leftLayout.visibility = View.GONE
        getBinding().header.titleView.setOnClickListener { (context as? TabSelectionListener)?.onTabSelected(3) }
        getBinding().recentEventsText.setOnClickListener { (context as? TabSelectionListener)?.onTabSelected(3) }
        GestureDetector(context, SingleTapListener())
    }

    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Throws NullPointerException only if called before setupView has assigned the binding.
     */
    private fun getBinding(): HomeCardEventsBinding = binding!!



    private class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }
    }

    override fun onEventSelected(record: ContactRecord) {
        // Camera-related events open the clip list, all others switch tabs
        when {
            // Listed rowIds are matched exactly; any other rowId still takes this branch when
            // either EventTypeHelper check accepts it.
            record.rowId == 20505L ||
                    record.rowId == 20506L ||
                    record.rowId == 20527L ||
                    record.rowId == 20516L ||
                    record.rowId == 20515L ||
                    record.rowId == 20517L ||
                    record.rowId == 20518L ||
                    record.rowId == 20519L ||
                    record.rowId == 20520L ||
                    EventTypeHelper.isMedicalCode(record.rowId) ||
                    EventTypeHelper.isVideoCode(record.rowId) -> {
                // The clip list belongs to the cameras screens and is started by name.
                Intent().setClassName(context, "com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsActivity").also {
                    // The clip's media ID is carried in the record's phone field.
                    it.putExtra("key_unicorn_camera_clip_media_id", record.phone)
                    // The class name is resolved within this context's package; if no activity by
                    // that name is declared, startActivity throws ActivityNotFoundException.
                    context.startActivity(it)
                }
            }
            else -> {
                (context as? TabSelectionListener)?.onTabSelected(3)
            }
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The card must sit in a context that is a LifecycleOwner, or attaching throws.
        lifecycleOwner = (context as? LifecycleOwner)
                ?: throw IllegalArgumentException("Lifecycle owner not found")

        val events = EventDataManager.cachedEvents
        val eventsLiveData = EventDataManager.eventsLiveData

        // A null cache or an empty record list starts a fetch and sets Loading at once. A cache
        // whose eventRecords is null compares null == 0 as false, so it is posted as Success like
        // a non-empty one.
        events?.let { validEvents ->
            if (validEvents.eventRecords?.size == 0) {
                EventDataManager.fetchEvents()
                eventsLiveData.setValue(Result.Loading)
            } else {
                // postValue delivers later on the main thread, after the observer below has been
                // registered.
                eventsLiveData.postValue(Result.Success(events))
            }
        } ?: let {
            EventDataManager.fetchEvents()
            eventsLiveData.setValue(Result.Loading)
        }


        // A new mapped LiveData is built on each attach and kept in mappedEvents so
        // onDetachedFromWindow can remove its observers; each mapped value goes to
        // updateEventsList for this card.
        eventsLiveData.map(EventListMapper(viewModel, eventsLiveData)).also { mappedEvents = it }
                .observe(lifecycleOwner!!) { events -> updateEventsList(this, events) }
    }

    override fun onDetachedFromWindow() {
        // Removing the observers on detach keeps them from piling up across repeated attach and
        // detach cycles.
        lifecycleOwner?.let { mappedEvents?.removeObservers(it) }
        mappedEvents = null
        super.onDetachedFromWindow()
    }
}
