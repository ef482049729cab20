package playeroverlay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A layer over the clip player. A tap on it hands the controls back to the player.
 */
class ClipOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var listener: OverlayListener? = null

    init {
        setOnClickListener { listener?.onDismissRequested() }
    }

    fun setListener(listener: OverlayListener?) {
        this.listener = listener
    }

    /** Shows the layer with its controls above the player. */
    fun showControls() {
        visibility = View.VISIBLE
        bringToFront()
    }
}
