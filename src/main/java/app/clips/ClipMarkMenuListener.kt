/*
 * Menu click handler that marks the clip, redraws its row so the new flag is shown, then tells the
 * listener; it returns false, leaving the click unconsumed.
 */
package app.clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

class ClipMarkMenuListener(private val clipStream: ClipItem, private val clipListView: ClipListAdapter, private val position: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipStream.isMarked = true
        clipListView.notifyItemChanged(position)
        clipListView.listener.onClipMarked(position, clipStream)
        return false
    }
}
