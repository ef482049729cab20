package app.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_panel_access: the question whether the panel can be reached, with its
 * yes and no buttons.
 */
class PanelAccessBinding(
    private val rootView: ConstraintLayout,
    val btnNo: Button,
    val btnYes: Button,
    val tvHeader: TextView,
    val tvYesinfo: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
