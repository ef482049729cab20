/*
 * Reverts a multi-character entry in a password field. For each edit, beforeTextChanged records
 * the old text, onTextChanged records the new text and how many characters were inserted, and
 * afterTextChanged restores the old text when more than one character arrived at once.
 * ignoreChange is set before the restore, so the callbacks raised by it record nothing, and the
 * next afterTextChanged only clears the flag. All three callbacks hold the same lock.
 */
package app.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldeto.tc2.customviews.TCPasswordEditText;

/**
 * TextWatcher attached to a TCPasswordEditText that can restore the previous text and move
 * the cursor to its end when more than one character is entered at once.
 */
public final class PasswordWatcher implements TextWatcher {
    public final TCPasswordEditText editText;
    public boolean ignoreChange;
    public String previousText;
    public String currentText;
    public int changeStart;

    public PasswordWatcher(TCPasswordEditText passwordEditText) {
        editText = passwordEditText;
        ignoreChange = false;
    }

    @Override
    public synchronized void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (!ignoreChange) {
            previousText = charSequence.toString();
        }
    }

    @Override
    public synchronized void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!ignoreChange) {
            // Holds count, the number of characters that replaced the old ones. Pasting "1234"
            // gives 4 and is reverted; typing one character gives 1 and is kept.
            changeStart = count;
            currentText = charSequence.toString();
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable editable) {
        if (ignoreChange) {
            ignoreChange = false;
            return;
        }
        if (currentText.length() > 0 && changeStart > 1 && editText.cursorPosition > 1) {
            ignoreChange = true;
            editText.setValidText(previousText);
            editText.setSelection(previousText.length());
            // After a revert cursorPosition is 1, so no further entry is reverted until it rises
            // above 1 again.
            editText.cursorPosition = 1;
        }
    }
}
