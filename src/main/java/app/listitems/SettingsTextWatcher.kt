/*
 * Copies each edit of an input field into the item's title and reports the new text to the
 * adapter's helper.
 */
package app.listitems

import android.text.Editable
import android.text.TextWatcher

import com.caldeto.tc2.core.settings.SettingsItem

class SettingsTextWatcher(
    private val holder: SettingsAdapter.InputViewHolder, private val item: SettingsItem,
    private val action: SettingsAdapter, position: Int
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A lone leading space is rejected by clearing the field.
        if (s.toString().length == 1 && s.toString()[0].toString() == " ") {
            // Clearing fires onTextChanged again with empty text, which takes the else branch and
            // stores an empty title.
            holder.input.setText("")
        } else {
            item.title = s.toString()
            action.helper?.onSelected(s.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
