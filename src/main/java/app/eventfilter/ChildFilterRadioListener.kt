/*
 * Forwards a click on a child's radio button to the adapter, which checks that child and unchecks
 * its siblings in the group.
 */
package app.eventfilter

import android.view.View
import app.eventfilter.model.FilterChild

class ChildFilterRadioListener(
    private var adapter: EventFilterAdapter,
    private var parentPosition: Int,
    private var childPosition: Int,
    private var childFilterItem: FilterChild,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.selectChild(parentPosition, childPosition, childFilterItem)
    }
}
