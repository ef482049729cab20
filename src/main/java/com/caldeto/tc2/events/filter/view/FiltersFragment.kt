/*
 * Shows the event filter sections in an expandable list and turns the rows the user ticks into an
 * EventFilter for the host activity. onCreate sets up the presenter and adapter and reads the
 * launch flags and event types from the host's intent. onCreateView then asks the presenter to
 * build the sections from the saved filter in that intent, so it depends on onCreate having run
 * first. Row clicks change the adapter's check state. The date picker and Clear all write to the
 * shared mEventFilter, and the last section mirrors its dates. Done rebuilds the filter's code
 * lists from the ticked rows and hands the filter to the listener.
 */
package com.caldeto.tc2.events.filter.view

import app.eventfilter.EventFilterAdapter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.EventTypeFilter
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.DialogUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.events.data.model.EventFilter
import app.eventfilter.callbacks.FilterUpdateListener
import com.caldeto.tc2.events.filter.view.interfaces.IFiltersFragmentView
import app.events.clips.FiltersCancelListener
import app.eventfilter.model.FilterGroup
import app.events.filter.EventFilterPresenter
import java.util.ArrayList
import java.util.Calendar

/**
 * This fragment handles the filter of the events.
 */
class FiltersFragment : BaseFragment(), IFiltersFragmentView, FilterUpdateListener,
    ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private lateinit var mExpandableListView: ExpandableListView
    private lateinit var mDoneButton: Button
    lateinit var mFiltersPresenter: EventFilterPresenter
    private lateinit var mFiltersListAdapter: EventFilterAdapter
    /**
     * Once assigned, this is the same list object as the adapter's groups, so the click handlers'
     * positions match the rows shown.
     */
    private lateinit var mFiltersList: ArrayList<FilterGroup>
    private var mContext: Context? = null
    private val dateRangeCallback = FiltersCancelListener()
    /**
     * Starts empty and is replaced only by a non-empty "event_filter_list" extra.
     */
    private var eventTypeFilters = arrayListOf<EventTypeFilter>()
    /**
     * One instance lives for the whole fragment: the date picker and Clear all change its dates,
     * and Done rewrites its code lists.
     */
    val mEventFilter = EventFilter()

    private var testDriveDialog: ConfirmationDialogFragment? = null
    private var launchedFromSearchClips = false
    /**
     * Set by the host activity; when it is null, Done builds the filter but delivers it nowhere.
     */
    var listener: FilterSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFiltersPresenter = EventFilterPresenter()
        // Passes this view to the presenter before any sections are built.
        mFiltersPresenter.onSuccess(this)

        if (activity != null && requireActivity().intent != null) {
            // From API 33 the typed overload is used; older versions fall back to the generic
            // form.
            val extrasEventTypeFilters = (if (DeviceUtils.isAtLeastTiramisu())
                requireActivity().intent.getParcelableArrayListExtra("event_filter_list", EventTypeFilter::class.java)
            else
                requireActivity().intent.getParcelableArrayListExtra<EventTypeFilter>("event_filter_list"))
            if (extrasEventTypeFilters != null && extrasEventTypeFilters.isNotEmpty()) {
                eventTypeFilters = extrasEventTypeFilters
            }
        }

        // False when the activity is missing or the extra is absent; the same holds for the
        // search-clips flag below.
        val launchedFromClips: Boolean =
            activity?.getIntent()?.getBooleanExtra("FILTER_ACTIVITY_LAUNCHED_FROM_CLIPS_TAG", false) ?: false

        launchedFromSearchClips =
            activity?.getIntent()?.getBooleanExtra("FILTER_ACTIVITY_LAUNCHED_FROM_SEARCH_CLIPS_TAG", false) ?: false
        // A launch from clips makes the presenter skip video devices and the adapter allow only
        // one selection.
        mFiltersPresenter.skipVideoDevices = launchedFromClips
        // mContext was set in onAttach, which runs before onCreate.
        mFiltersListAdapter = EventFilterAdapter(mContext, this)
        mFiltersListAdapter.singleSelect = launchedFromClips
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_events_filter, container, false)
        mExpandableListView = view.findViewById(R.id.events_filters_list) as ExpandableListView
        mDoneButton = view.findViewById(R.id.done)
        mDoneButton.setOnClickListener(this::onFilterSelected)
        view.findViewById<Button>(R.id.clear_all).setOnClickListener { onClearAll() }
        // Build the sections only when the adapter has not been filled yet
        if (0 == mFiltersListAdapter.groups.size) {
            // If the intent has no saved filter, no sections are built and the list stays empty.
            val eventFilter = if (DeviceUtils.isAtLeastTiramisu())
                requireActivity().intent.getParcelableExtra("event_filter_tag", EventFilter::class.java)
            else requireActivity().intent.getParcelableExtra<EventFilter>("event_filter_tag")
            if (eventFilter != null) {
                // The search-clips flag is passed on, so the sections built can differ when the
                // screen is launched from clip search.
                mFiltersList = mFiltersPresenter.buildFilterSections(
                    eventTypeFilters,
                    eventFilter,
                    launchedFromSearchClips
                )
                mFiltersListAdapter.groups = mFiltersList
                mFiltersListAdapter.notifyDataSetChanged()
            }
        }
        // Group clicks are handled here instead of by the list's default expand behaviour.
        mExpandableListView.setOnChildClickListener(this)
        mExpandableListView.setOnGroupClickListener(this)
        mExpandableListView.setAdapter(mFiltersListAdapter)
        return view
    }

    override fun getCurrentContext(): Context? {
        return mContext
    }

    private fun onClearAll() {
        // clearFilter resets the filter object itself; the loop below then clears the rows the
        // user sees.
        mEventFilter.clearFilter()
        // Done reads the ticked rows, so none is left ticked
        for (group in mFiltersListAdapter.groups) {
            group.selected = false
            // The group's selected count goes back to zero along with its ticks.
            group.count = 0
            group.children.forEach { it.checked = false }
        }
        // updateDateTimeDisplay reads the last group, so with no groups it would index -1.
        if (mFiltersListAdapter.groups.isNotEmpty()) {
            updateDateTimeDisplay()
        }
    }

    override fun showTestDriveConfirmation() {
        // One dialog instance is reused across calls.
        if (testDriveDialog == null) {
            testDriveDialog = ConfirmationDialogFragment()
        }
        if (testDriveDialog != null) {
            // Both OK and cancel only dismiss the dialog. The listener is also Parcelable, so
            // describeContents returns 0 and writeToParcel writes nothing.
            testDriveDialog!!.setDialogContent(null, mContext?.getString(R.string.msg_this_feature_is), mContext?.getString(R.string.ok), null,
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                    override fun describeContents(): Int {
                        return 0
                    }
                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }
                })
        }
        if (testDriveDialog != null) {
            testDriveDialog!!.show(requireActivity().supportFragmentManager, "FeatureNotAvailable for Test drive")
        }
    }

    override fun enableDoneButton() {
        // No method in this class disables the button again.
        mDoneButton.isEnabled = true
    }

    private fun onFilterSelected(view: View) {
        // The checked rows become the filter's codes, as buildFilterSections reads a saved filter
        // back: a chosen section's id is a type, a chosen partition a category, a chosen camera a
        // device, and the new/viewed rows types of their own.
        mEventFilter.eventTypeCodes = ArrayList()
        // Fresh lists on each press keep repeated Done presses from adding the same codes twice.
        mEventFilter.categoryCodes = ArrayList()
        mEventFilter.deviceIds = ArrayList()
        for (group in mFiltersListAdapter.groups) {
            val checked = group.children.filter { it.checked }
            when (group.id) {
                // Section 1 children become Int category codes, section 9 children event type ids,
                // and sections 2 and 114 device ids; for example, a ticked child with id 3 in
                // section 1 gives categoryCodes [3].
                1L -> checked.forEach { mEventFilter.categoryCodes.add(it.id.toInt()) }
                9L -> checked.forEach { mEventFilter.eventTypeCodes.add(it.id) }
                2L, 114L -> checked.forEach { mEventFilter.deviceIds.add(it.id) }
            }
            // A type-102 section other than 9 adds its own id when it is selected or has any
            // ticked child. For example, section 5 with one ticked child adds 5 to eventTypeCodes.
            if (group.type == 102 && group.id != 9L && (group.selected || checked.isNotEmpty())) {
                mEventFilter.eventTypeCodes.add(group.id)
            }
        }
        if (listener != null) {
            listener!!.onFilterSelected(mEventFilter)
        }
    }

    override fun showStartDatePicker() {
        // The picker allows dates from three months ago up to today.
        val fromCalendar = Calendar.getInstance()
        fromCalendar.add(Calendar.MONTH, -3)
        val toCalendar = Calendar.getInstance()
        val startDate = mEventFilter.startDate
        var defaultDate = Calendar.getInstance()
        // A saved start date is parsed and shown first; otherwise the picker opens three months
        // back.
        if (!startDate.isEmpty()) {
            defaultDate = DateUtils2.parseUserDate(startDate)
        } else {
            defaultDate.add(Calendar.MONTH, -3)
        }
        val startDatePicker =
            DialogUtils.createDatePicker(defaultDate, fromCalendar, toCalendar,
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    // The picker's month is zero-based; the day is kept in the user's date pattern.
                    mEventFilter.startDate = DateUtils2.formatDateParts(year, month + 1, day)
                    // The new start date is mirrored into the date range section straight away.
                    updateDateTimeDisplay()
                },
                dateRangeCallback, this.getString(R.string.select_start_date))
        startDatePicker.show(requireActivity().supportFragmentManager, "StartDatePicker")
    }

    /**
     * Copies the filter's date and time range into the last (date range) section and refreshes the list.
     */
    private fun updateDateTimeDisplay() {
        // Assumes the date range section is the last group and that the list is not empty.
        val lastGroupIndex = mFiltersListAdapter.groups.size - 1
        val dateRangeFilter = mFiltersListAdapter.groups[lastGroupIndex]
        val startDate = mEventFilter.startDate
        dateRangeFilter.startDate =
            if (startDate != null && !startDate.isBlank()) mEventFilter.startDate else "--"
        val endDate = mEventFilter.endDate
        dateRangeFilter.endDate =
            if (endDate != null && !endDate.isBlank()) mEventFilter.endDate else "--"
        // The raw times are copied unchanged; only the short forms are formatted.
        dateRangeFilter.startTime = mEventFilter.startTime
        dateRangeFilter.endTime = mEventFilter.endTime
        val startTime = mEventFilter.startTime
        dateRangeFilter.startTimeShort = if (startTime != null && !startTime.isBlank()) DateUtils2.formatTimeShort(mEventFilter.startTime) else "-:--"
        val endTime = mEventFilter.endTime
        dateRangeFilter.endTimeShort = if (endTime != null && !endTime.isBlank()) DateUtils2.formatTimeShort(mEventFilter.endTime) else "-:--"
        mFiltersListAdapter.notifyDataSetChanged()
    }

    override fun onChildClick(
        expandableListView: ExpandableListView?,
        view: View?,
        groupPosition: Int,
        childPosition: Int,
        l: Long
    ): Boolean {
        val filterChild = mFiltersList[groupPosition].childItemList[childPosition]
        // Type 100 rows toggle independently, while type 105 rows are selected within their group.
        // Clicks on any other type do nothing, but the click is still consumed.
        when (filterChild.type) {
            100 -> {
                mFiltersListAdapter.toggleChild(groupPosition, filterChild)
                }
            105 -> {
                mFiltersListAdapter.selectChild(groupPosition, childPosition, filterChild)
                }
        }
        return true
    }

    /**
     * We have to handle the Awareness Filtering option on Group expand
     * and while the device is on TestDrive mode we have to show the Unsupported dialog.
     */
    override fun onGroupClick(
        expandableListView: ExpandableListView?,
        view: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        // In test drive mode the awareness section is matched by its display name, ignoring case,
        // and shows the unsupported dialog instead of expanding.
        if (DeviceUtils.isTestDriveMode()) {
            val filterName = mFiltersList[groupPosition].name
            if (filterName.equals(mContext?.getString(R.string.awareness_event), true)) {
                showTestDriveConfirmation()
                return true
            }
        }

        // The group is expanded or collapsed by hand, and returning true stops the list from
        // toggling it a second time.
        if (mExpandableListView.isGroupExpanded(groupPosition)) {
            mExpandableListView.collapseGroup(groupPosition)
        } else {
            mExpandableListView.expandGroup(groupPosition)
        }
        return true
    }

    /**
     * This callback is invoked from on the filter is selected and the selected filter will forwarded to the parent activity
     */
    interface FilterSelectedListener {
        /**
         * The filter may be null here; the implementer decides how to return it.
         */
        fun onFilterSelected(eventFilter: EventFilter?)
    }

    companion object {
        const val DEFAULT_ARG = 0
    }
}
