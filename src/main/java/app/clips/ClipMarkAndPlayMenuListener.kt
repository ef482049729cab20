/*
 * Menu click handler that marks the clip and flags it for playback, disables the adapter, redraws
 * the row so it shows the new flags, then tells the listener; it returns true.
 */
package app.clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

class ClipMarkAndPlayMenuListener(private val clipStream: ClipItem, private val clipListView: ClipListAdapter, private val position: Int) : MenuItem.OnMenuItemClickListener{
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipStream.isMarked = true
        clipStream.isPlayRequested = true
        clipListView.isEnabled = false
        clipListView.notifyItemChanged(position)
        clipListView.listener.onClipMarkedAndPlay(position, clipStream)
        return true
    }
}
