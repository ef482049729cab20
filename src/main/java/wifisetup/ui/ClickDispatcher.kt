/*
 * A single click listener whose kind picks the action on target: report an add-network click from
 * the Wi-Fi adapter, act on a material SearchView unless it is hidden or hiding, toggle password
 * masking on a text field, or run a method on a date or time picker and then cancel its dialog.
 */
package wifisetup.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.p_2
import com.wdullaer.materialdatetimepicker.time.f_2

class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as WifiNetworkAdapter
                adapter.callback.onAddNetworkClicked()
            }
            1 -> {
                val searchView = target as SearchView
                if (searchView.N != SearchView.b_2.HIDDEN && searchView.N != SearchView.b_2.HIDING) {
                    searchView.A.j()
                }
            }
            2 -> {
                val field = target as p_2
                // The selection end is saved before masking is swapped and restored afterwards, so
                // the cursor keeps its place; a value of -1 means no selection, so nothing is
                // restored.
                val editText = field.f
                if (editText != null) {
                    val selectionEnd = editText.selectionEnd
                    val editText2 = field.f
                    // Masked text becomes plain and plain text becomes masked.
                    if (editText2 != null && editText2.transformationMethod is PasswordTransformationMethod) {
                        field.f?.transformationMethod = null
                    } else {
                        field.f?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        field.f?.setSelection(selectionEnd)
                    }
                    field.q()
                }
            }
            3 -> {
                val picker = target as com.wdullaer.materialdatetimepicker.date.b_2
                picker.U7()
                val dialog = picker.u0
                // When u0 is null, no dialog is cancelled.
                dialog?.cancel()
            }
            else -> {
                val picker = target as f_2
                picker.e8()
                val dialog = picker.u0
                dialog?.cancel()
            }
        }
    }
}
