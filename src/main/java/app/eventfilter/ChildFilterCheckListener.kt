/*
 * Forwards a click on a child filter's check box to the adapter, which flips that child and
 * updates its group.
 */
package app.eventfilter

import android.view.View
import app.eventfilter.model.FilterChild

class ChildFilterCheckListener(
    private var adapter: EventFilterAdapter,
    private var parentPosition: Int,
    private var childFilterItem: FilterChild,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.toggleChild(parentPosition, childFilterItem)
    }
}
