/*
 * Menu click handler that clears the clip's mark, redraws its row, then tells the listener; it
 * returns false, leaving the click unconsumed.
 */
package app.clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

class ClipUnmarkMenuListener(private val clipStream: ClipItem, private val clipListView: ClipListAdapter, private val position: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipStream.isMarked = false
        clipListView.notifyItemChanged(position)
        clipListView.listener.onClipUnmarked(clipStream)
        return false
    }
}
