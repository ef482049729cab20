/*
 * Editor-action listener that hides the soft keyboard for the edited view on any action id and
 * always reports the action as handled.
 */
package app.camera.setup2

import android.view.KeyEvent
import android.widget.TextView
import com.caldeto.tc2.core.utils.UIUtils

class HideKeyboardOnEditorAction(val fragment: CameraNameFragment) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val handled = true
        UIUtils.hideKeyboard(fragment.context, v)
        return handled
    }
}
