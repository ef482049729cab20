/*
 * Click forwards the stored index and -1 to the adapter's actionListener, if set.
 */
package app.listitems

import android.view.View

class IndexClickListener(
    private val fragment: SettingsAdapter, private val index: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.actionListener?.onItemChanged(index, -1)
    }
}
