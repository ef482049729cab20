package clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

/** The clip menu's "search for similar": the listener searches the clips like this one. */
class ClipSearchSimilarMenuListener(private val clipListView: ClipListAdapter, private val clipStream: ClipItem) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipListView.listener.onSearchSimilar(clipStream)
        return true
    }
}
