/*
 * Forwards a click on a check-box child to the adapter, which flips that child's checked state and
 * updates its group count.
 */
package app.eventfilter

import android.view.View
import app.eventfilter.model.FilterChild

class ChildFilterSecurityListener(
    private var adapter: EventFilterAdapter,
    private var parentPosition: Int,
    private var childFilterItem: FilterChild,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.toggleChild(parentPosition, childFilterItem)
    }
}
