/*
 * Base holder for list widgets that also acts as its own LifecycleOwner and can show a drag handle
 * for rearrangeable items. The handle hands the holder to DragTouchListener, which starts a drag
 * on touch.
 */
package app.touch

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.genericlist.TCRecyclerView

abstract class BaseWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner{

    val lifecycleRegistry:LifecycleRegistry

    init {
        lifecycleRegistry= LifecycleRegistry(this)
        // The registry starts at INITIALIZED; the shown code never moves it to another state.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }
    @SuppressLint("ClickableViewAccessibility")
     open fun bindDragHandle(widgetModel: BaseWidgetModel,recyclerView: TCRecyclerView?){
        // The handle is hidden first because holders are reused, so a handle shown for an earlier
        // rearrangeable model would otherwise stay visible.
        itemView.findViewById<ImageView>(R.id.handlerImg).visibility=View.GONE
        if(widgetModel.rearrangeEnabled){
            itemView.findViewById<ImageView>(R.id.handlerImg).visibility= View.VISIBLE
            itemView.findViewById<ImageView>(R.id.handlerImg).setOnTouchListener(DragTouchListener(recyclerView,this))
        }
    }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry
}
