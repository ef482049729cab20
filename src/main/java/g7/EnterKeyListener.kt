package g7

import android.view.KeyEvent
import android.view.View
import com.caldeto.tc2.core.changepassword.PasswordNewFragment

class EnterKeyListener(private val fragment: PasswordNewFragment) : View.OnKeyListener {
    public override fun onKey(
        view: View,
        i: Int,
        keyEvent: KeyEvent
    ): Boolean {
        // Only an ENTER key-down is consumed; key-up and other keys return false, so default
        // handling continues.
        var returnVal = false

        //If the keyevent is a key-down event on the "enter" button
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
            (i == KeyEvent.KEYCODE_ENTER)
        ) { // Perform action on key press
            fragment.showUpdateConfirmDialog()
            returnVal = true
        }
        return returnVal
    }

}
