/*
 * Base adapter that always reports no items: count and id are 0, item and view are null, and all
 * four members are final, so subclasses cannot change them.
 */
package app.mapper

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

open class ZoneBaseAdapter: BaseAdapter() {

    final override fun getCount(): Int {
        return 0
    }

    final override fun getItem(position: Int): Any? {
        return null
    }

    final override fun getItemId(position: Int): Long {
        return 0L
    }

    final override fun getView(position: Int, convertView: View, parent: ViewGroup): View? {
        return null
    }

}
