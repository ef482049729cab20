package clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

/** The clip menu's "download": the row shows the download under way and the listener starts it. */
class ClipDownloadMenuListener(private val clipStream: ClipItem, private val clipListView: ClipListAdapter, private val position: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipListView.setClipDownloading(clipStream.id, true)
        clipListView.listener.onDownloadClip(position, clipStream)
        return true
    }
}
