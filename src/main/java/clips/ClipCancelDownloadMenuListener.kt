package clips

import android.view.MenuItem
import clipmodel.ClipItem
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

/** The clip menu's "cancel download": the listener stops the clip's running download. */
class ClipCancelDownloadMenuListener(private val clipStream: ClipItem, private val clipListView: ClipListAdapter, private val position: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        clipListView.listener.onCancelDownload(clipStream)
        clipListView.setClipDownloading(clipStream.id, false)
        return true
    }
}
