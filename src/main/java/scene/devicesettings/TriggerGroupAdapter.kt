/*
 * Works as an expandable list in which each CameraEvent is a group and its items are the child
 * states. The selection is stored in the entries themselves (selected and selectedState), not in
 * the adapter. A child tap clears every entry, marks one, redraws the whole list and then tells
 * the listener, so the caller reads the selection back from the entries it handed in.
 */
package scene.devicesettings

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import trigger.selection.CameraEvent
import trigger.selection.TriggerDeviceSelectionChildItem

/**
 * The devices that can trigger a scene, each expanding to the states it can trigger on; header rows
 * name the category of the devices below them. Picking a state selects that device alone and tells
 * [listener] the state and the device's group position.
 */
class TriggerGroupAdapter(
    private val entries: ArrayList<CameraEvent>,
    private val listener: SelectionListener
) : BaseExpandableListAdapter() {

    interface SelectionListener {
        fun onSelectionChanged(selectedState: Int, groupPosition: Int)
        fun enableNextButton()
        fun expandGroup(groupIndex: Int)
    }

    override fun getGroupCount(): Int = entries.size

    override fun getChildrenCount(groupPosition: Int): Int = entries[groupPosition].items.size

    override fun getGroup(groupPosition: Int): CameraEvent = entries[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): TriggerDeviceSelectionChildItem =
        entries[groupPosition].items[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * Ids are plain positions and change whenever entries change, so the list view is told not to
     * rely on them.
     */
    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        val entry = entries[groupPosition]
        val text = view.findViewById<TextView>(android.R.id.text1)
        // Header entries show their option title in bold, and other entries show their name in
        // normal weight. The typeface is set every time because a recycled view may still carry
        // the other style.
        text.text = if (entry.isHeader) entry.option.title else entry.name
        text.setTypeface(null, if (entry.isHeader) Typeface.BOLD else Typeface.NORMAL)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        val entry = entries[groupPosition]
        val child = entry.items[childPosition]
        val check = view.findViewById<CheckedTextView>(android.R.id.text1)
        check.text = child.state
        // A child is checked only if its own entry is the selected one and its childId matches.
        // Two devices that both have state id 2 are never both checked, since only one entry is
        // selected.
        check.isChecked = entry.selected && entry.selectedState == child.childId
        view.setOnClickListener {
            // Every entry is cleared first, so at most one entry holds a selection after the tap.
            for (other in entries) {
                other.selected = false
                other.selectedState = null
            }
            entry.selected = true
            entry.selectedState = child.childId
            notifyDataSetChanged()
            listener.onSelectionChanged(child.childId, groupPosition)
        }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
