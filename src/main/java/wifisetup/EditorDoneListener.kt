/*
 * Hides the soft keyboard when the IME Done action fires in a Wi-Fi setup text field, casting the
 * fragment by mode; a mode that does not match the fragment's type throws ClassCastException.
 */
package wifisetup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.BaseDiyFragment

class EditorDoneListener(private val listener: BaseDiyFragment, private val mode: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean = when (mode) {
                // 0: add-network screen, anything else: password screen
                0 ->
                (listener as WifiAddNetworkFragment).run {
                    // Returning true consumes Done; any other action returns false, so the text
                    // view's default handling still runs.
                    if (EditorInfo.IME_ACTION_DONE == actionId) {
                        BaseDiyFragment.hideKeyboard(activity)
                        true
                    } else {
                        false
                    }
                }
                else ->
                (listener as WifiPasswordFragment).run {
                    // Same behaviour as the mode 0 branch; only the cast type differs.
                    if (EditorInfo.IME_ACTION_DONE == actionId) {
                        BaseDiyFragment.hideKeyboard(activity)
                        true
                    } else {
                        false
                    }
                }
            }
}
