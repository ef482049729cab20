package clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

/** The clip menu's "go to live": the listener opens the live view of the clip's camera. */
class ClipGoToLiveMenuListener(private val clipListView: ClipListAdapter, private val clipStream: ClipItem) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipListView.listener.onGoToLive(clipStream)
        return true
    }
}
