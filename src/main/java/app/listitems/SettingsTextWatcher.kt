package app.listitems

import android.text.Editable
import android.text.TextWatcher

import com.caldeto.tc2.core.settings.SettingsItem

class SettingsTextWatcher(
    private val holder: SettingsAdapter.InputViewHolder, private val item: SettingsItem,
    private val action: SettingsAdapter, position: Int
) : TextWatcher {
    override fun onTextChanged(cs: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {
        // A lone leading space is rejected by clearing the field.
        if (cs.toString().length == 1 && cs.toString()[0].toString() == " ") {
            // setText fires onTextChanged again with empty text, which then clears item.title and
            // notifies the helper.
            holder.input.setText("")
        } else {
            // The title is overwritten with the raw input on every change.
            item.title = cs.toString()
            action.helper?.onSelected(cs.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
