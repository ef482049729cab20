package app.touch

import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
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
            // Starts dragging the view holder through the list's ItemTouchHelper
            val helper = touchedRecyclerView.itemTouchHelper
            val helperRecyclerView = helper.r
            // Drag in all directions on a grid, vertical drag with horizontal swipe otherwise
            val movementFlags = if (helperRecyclerView.layoutManager is GridLayoutManager) 983055 else 208947
            // When the masked flags are zero, drag is not enabled, so the call only logs and
            // leaves the helper's state untouched.
            if ((ItemTouchHelper.Callback.b(movementFlags, helperRecyclerView.layoutDirection) and 0xff0000) == 0) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled")
            } else if (viewHolder.itemView.parent != helper.r) {
                Log.e(
                    "ItemTouchHelper",
                    "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper."
                )
            } else {
                // The previous tracker is recycled before a new one is obtained, and both offsets
                // are zeroed before r is called.
                helper.t?.recycle()
                helper.t = VelocityTracker.obtain()
                helper.i = 0.0f
                helper.h = 0.0f
                helper.r(viewHolder, 2)
            }
        }
        return false
    }

}
