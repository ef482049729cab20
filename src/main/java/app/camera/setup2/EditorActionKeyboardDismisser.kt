/*
 * Editor-action listener that, for any action ID or key event, passes the fragment's context and
 * the view to UIUtils.hideKeyboard and returns true so the action counts as handled.
 */
package app.camera.setup2

import android.view.KeyEvent
import android.widget.TextView
import com.caldeto.tc2.core.utils.UIUtils

class EditorActionKeyboardDismisser(private val fragment: CameraMacIdFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        UIUtils.hideKeyboard(fragment.context, v)
        return true
    }
}
