/*
 * Drives an expandable filter list: each entry in groups is drawn as a header, a selectable group,
 * a date picker header or a date range row, and its children as check boxes or radio buttons, with
 * a numeric type code choosing the layout. Taps on children reach toggleChild or selectChild
 * through the listener classes, and taps on a group's radio button reach onGroupHeaderClicked.
 * Those methods change the shared checked, count and selected fields and then call
 * notifyDataSetChanged, so the list redraws from that state. The callbacks object hears when the
 * done button may be enabled, when the filter is cleared and when a date picker is wanted.
 */
package app.eventfilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import app.eventfilter.callbacks.FilterUpdateListener
import app.eventfilter.model.FilterChild
import app.eventfilter.model.FilterGroup
import androidx.core.content.ContextCompat
import com.caldeto.tc2.R

class EventFilterAdapter(
    val context: Context?,
    val callbacks: FilterUpdateListener,
) : BaseExpandableListAdapter() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Shared selection state indexed by parentPosition in every method: count holds the checked
     * children as toggleChild and onGroupHeaderClicked keep it, and selected whether the header is
     * chosen.
     */
    var groups = ArrayList<FilterGroup>()
    /**
     * When false, any child change also clears every other group through clearOtherGroups; when
     * true, selections in other groups are kept.
     */
    var singleSelect = false

    fun toggleChild(
        parentPosition: Int,
        childFilterItem: FilterChild,
    ) {
        // The flip must come before updateGroupCount, which steps by the new state. If the count
        // then exceeds the number of children it restarts at zero and counts this child again:
        // with 3 children and a count already at 3, checking gives 4, which becomes 0 and then 1.
        childFilterItem.checked = !childFilterItem.checked
        updateGroupCount(parentPosition, childFilterItem)
        if (groups[parentPosition].count > groups[parentPosition].children.size) {
            groups[parentPosition].count = 0
            updateGroupCount(parentPosition, childFilterItem)
        }
        if (!singleSelect) {
            clearOtherGroups(parentPosition)
        }
        // Recomputed after clearOtherGroups because that method unselects every group, this one
        // included; with 3 of 3 children checked the header shows as selected.
        groups[parentPosition].selected = groups[parentPosition].count == groups[parentPosition].children.size
        notifyDataSetChanged()
    }

    /**
     * Radio-style choice: the given child is checked and every other index in the group unchecked;
     * count and selected are not recalculated here, though clearOtherGroups still unselects all
     * headers when singleSelect is false.
     */
    fun selectChild(
        parentPosition: Int,
        childPosition: Int,
        childFilterItem: FilterChild,
    ) {
        childFilterItem.checked = true
        for (i in 0 until groups[parentPosition].children.size) {
            if (childPosition != i) {
                groups[parentPosition].children[i].checked = false
            }
        }
        if (!singleSelect) {
            clearOtherGroups(parentPosition)
        }
        notifyDataSetChanged()
    }

    /**
     * Callers must change the child's checked flag first, since the step direction follows its
     * current value.
     */
    fun updateGroupCount(
        parentPosition: Int,
        childFilterItem: FilterChild,
    ) {
        if (childFilterItem.checked) {
            groups[parentPosition].count++
        } else {
            groups[parentPosition].count--
        }
    }

    /**
     * Unselects every header, including the one at parentPosition, but only the other groups lose
     * their count and checked children.
     */
    fun clearOtherGroups(parentPosition: Int) {
        for (i in 0 until groups.size) {
            groups[i].selected = false
            if (parentPosition != i) {
                groups[i].count = 0
                for (j in 0 until groups[i].children.size) {
                    groups[i].children[j].checked = false
                }
            }
        }
    }

    /**
     * A tap on a header's radio button. Selecting a header is exclusive; the awareness header
     * cannot be checked as a whole.
     */
    fun onGroupHeaderClicked(parentPosition: Int) {
        val adapter = this
        val updateListener = adapter.callbacks

        // In case of awareness ,if someone tries to uncheck the header ,then set check to false
        if (app.util.AppHelper.isAwarenessEventsSupported()) {
            // The awareness group is found by a case-insensitive match of its name against the
            // localized string; with a null context the lookup yields null and a named group does
            // not match.
            if (adapter.groups[parentPosition].name.equals(
                    adapter.context?.getString(R.string.awareness_event),
                    true,
                )
            ) {
                // Tapping that header only unselects it and reports a cleared filter; it returns
                // before the other groups are touched, so their selections stay.
                adapter.groups[parentPosition].selected = false
                updateListener.onFilterCleared()
                adapter.notifyDataSetChanged()
                return
            }
        }

        // Headers are exclusive: the tapped one is selected and every other group is unselected,
        // its count zeroed and its children unchecked.
        adapter.groups[parentPosition].selected = true
        for (i in 0 until adapter.groups.size) {
            if (parentPosition != i) {
                adapter.groups[i].selected = false
                adapter.groups[i].count = 0
                for (j in 0 until adapter.groups[i].children.size) {
                    adapter.groups[i].children[j].checked = false
                }
            }
        }

        // Since selected is true at this point, every child of the tapped group becomes checked
        // except type 105 children, which are always left unchecked.
        for (j in 0 until adapter.groups[parentPosition].children.size) {
            // video clip children are never checked together with their group
            if (adapter.groups[parentPosition].children[j].type == 105) {
                adapter.groups[parentPosition].children[j].checked = false
            } else {
                adapter.groups[parentPosition].children[j].checked = adapter.groups[parentPosition].selected
            }
        }

        if (adapter.groups[parentPosition].selected) {
            // The count is set to the full child count, type 105 children included: a group with
            // two check boxes and one video child gets 3 with only 2 checked.
            adapter.groups[parentPosition].count = adapter.groups[parentPosition].children.size
            updateListener.enableDoneButton()
        } else {
            adapter.groups[parentPosition].count = 0
        }
        adapter.notifyDataSetChanged()
    }

    override fun getChild(
        groupPosition: Int,
        childPosition: Int,
    ): Any = groups[groupPosition].children[childPosition]

    override fun getChildId(
        groupPosition: Int,
        childPosition: Int,
    ): Long = childPosition.toLong()

    /**
     * A new row is inflated on every call and the recycled view argument is ignored. Types 106 and
     * 100 draw a check box wired to toggleChild, 105 a radio button wired to selectChild; any
     * other type leaves convertView null and the method throws.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup?,
    ): View {
        var convertView: View? = null
        when (groups[groupPosition].children[childPosition].type) {
            // plain check box child
            106 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_checkbox,
                        parent,
                        false,
                    )
                val childView = convertView.findViewById<TextView>(R.id.item_text)
                val filterChild = groups[groupPosition].children[childPosition]
                childView.text = filterChild.label
                val selectedView = convertView.findViewById<AppCompatCheckBox>(R.id.checked_item)
                // The row itself gets no click handler; only the box or button below reacts to
                // taps.
                convertView.setOnClickListener(null)
                selectedView.setOnClickListener(ChildFilterSecurityListener(this, groupPosition, filterChild))
                selectedView.setChecked(filterChild.checked)
            }

            // security event child
            100 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_events_child_item_security,
                        parent,
                        false,
                    )
                val childView = convertView.findViewById<TextView>(R.id.item_text)
                val filterChild = groups[groupPosition].children[childPosition]
                childView.text = filterChild.label
                val selectedView = convertView.findViewById<AppCompatCheckBox>(R.id.checked_item)
                convertView.setOnClickListener(null)
                selectedView.setOnClickListener(ChildFilterCheckListener(this, groupPosition, filterChild))
                selectedView.setChecked(filterChild.checked)
                // Drawing a checked child enables the done button, so each redraw after
                // notifyDataSetChanged reports an existing selection again.
                if (filterChild.checked) callbacks.enableDoneButton()
            }

            // video clip child, single choice
            105 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_events_child_item_video,
                        parent,
                        false,
                    )
                val childView = convertView.findViewById<TextView>(R.id.item_text)
                val filterChild = groups[groupPosition].children[childPosition]
                childView.text = filterChild.label
                val selectedView = convertView.findViewById<AppCompatRadioButton>(R.id.selected_item)
                convertView.setOnClickListener(null)
                selectedView.setChecked(filterChild.checked)
                selectedView.setOnClickListener(ChildFilterRadioListener(this, groupPosition, childPosition, filterChild))
                if (filterChild.checked) callbacks.enableDoneButton()
            }
        }

        return convertView ?: throw UninitializedPropertyAccessException("lateinit property view has not been initialized")
    }

    override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].children.size

    override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

    override fun getGroupCount(): Int = groups.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * As with children, each call inflates a fresh view; types 101 to 104 have layouts and any
     * other group type makes the method throw.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup?,
    ): View {
        var convertView: View? = null
        when (groups[groupPosition].type) {
            // selectable group with expandable children
            102 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_normal_item,
                        parent,
                        false,
                    )
                val header = convertView.findViewById<TextView>(R.id.item_text)
                header.text = groups[groupPosition].name
                val expandCollapseImageView = convertView.findViewById<ImageView>(R.id.expand_collapse_image_view)
                // The arrow follows the expanded state only when the group has children, and
                // context must be non-null here; a childless group hides the arrow.
                if (groups[groupPosition].children.size > 0) {
                    expandCollapseImageView.setImageDrawable(
                        if (isExpanded) ContextCompat.getDrawable(context!!, R.drawable.up_arrow) else ContextCompat.getDrawable(
                            context!!,
                            R.drawable.down_arrow,
                        ),
                    )
                } else {
                    expandCollapseImageView.visibility = View.GONE
                }

                val view = convertView.findViewById<AppCompatRadioButton>(R.id.checked_item)
                view.setChecked(groups[groupPosition].selected)
                // The tap goes to onGroupHeaderClicked with this group's position, which applies
                // the exclusive selection.
                view.setOnClickListener { onGroupHeaderClicked(groupPosition) }
            }

            // plain header
            101 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_events_header,
                        parent,
                        false,
                    )
                val headerView = convertView.findViewById<TextView>(R.id.header_text)
                headerView.text = groups[groupPosition].name
            }

            // header with a date range selector
            103 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_events_header,
                        parent,
                        false,
                    )
                val headerView = convertView.findViewById<TextView>(R.id.header_text)
                headerView.text = groups[groupPosition].name
                val selectDateView = convertView.findViewById<ImageView>(R.id.date_selector)
                // Only this type shows the date selector, though type 101 inflates the same
                // layout; its tap asks the callbacks for the start date picker.
                selectDateView.setVisibility(View.VISIBLE)
                selectDateView.setOnClickListener { callbacks.showStartDatePicker() }
            }

            // start and end date/time row
            104 -> {
                convertView =
                    LayoutInflater.from(context).inflate(
                        R.layout.layout_events_filter_start_end_date,
                        parent,
                        false,
                    )
                val startDateView = convertView.findViewById<TextView>(R.id.start_date)
                // The four strings are shown as stored in the group, with no formatting here.
                startDateView.text = groups[groupPosition].startDate
                val endDateView = convertView.findViewById<TextView>(R.id.end_date)
                endDateView.text = groups[groupPosition].endDate
                val startTimeView = convertView.findViewById<TextView>(R.id.start_time)
                startTimeView.text = groups[groupPosition].startTime
                val endTimeView = convertView.findViewById<TextView>(R.id.end_time)
                endTimeView.text = groups[groupPosition].endTime
            }
        }

        return convertView ?: throw UninitializedPropertyAccessException("lateinit property view has not been initialized")
    }

    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(
        groupPosition: Int,
        childPosition: Int,
    ): Boolean = true
}
