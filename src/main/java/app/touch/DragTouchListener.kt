package app.touch

import android.view.MotionEvent
import android.view.View
import com.caldeto.tc2.genericlist.TCRecyclerView

class DragTouchListener(
    val recyclerView: TCRecyclerView?,
    val viewHolder: BaseWidgetViewHolder
) : View.OnTouchListener {

    /**
     * Always returns false, so the touch is never consumed. Only ACTION_DOWN can start a drag.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // recyclerView must be set by the time a touch arrives, because a null list throws here.
        val touchedRecyclerView = recyclerView!!
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            // Starts dragging the view holder through the list's ItemTouchHelper, which checks
            // that dragging is enabled and that the holder belongs to its list.
            touchedRecyclerView.itemTouchHelper?.startDrag(viewHolder)
        }
        return false
    }

}
