/*
 * Menu click handler that hands its clip to the adapter listener's onShareClip and returns true,
 * consuming the click.
 */
package app.clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

class ClipShareMenuListener(private val clipListView: ClipListAdapter, private val clipStream: ClipItem) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipListView.listener.onShareClip(clipStream)
        return true
    }
}
