/*
 * Handles a popup menu click in one of two ways, chosen by type. Type 0 treats the target as a
 * CameraListAdapter and asks its CameraTabFragment to show the firmware update dialog for the
 * ICamera payload. Any other type treats the target as a ClipListAdapter and passes the ClipItem
 * payload to its listener.
 */
package app.camera.actions

import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import clipmodel.ClipItem
import com.caldeto.tc2.R
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

class CameraMenuClickListener(private val target: RecyclerView.Adapter<*>, private val payload: Any, private val type: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (type) {
            0 -> {
                // A target or payload of the wrong class for its type throws ClassCastException at
                // these casts.
                val adapter = target as CameraListAdapter
                val camera = payload as ICamera
                val tabFragment = adapter.actionListener as CameraTabFragment
                tabFragment.showFirmwareUpdateDialog(tabFragment.getString(R.string.firmware_update), tabFragment.getString(R.string.msg_during_the_update), tabFragment.getString(R.string.cancel_caps), tabFragment.getString(R.string.update_caps), camera)
                // Returning true marks the click as consumed.
                return true
            }

            else -> {
                val clipAdapter = target as ClipListAdapter
                val clipStream = payload as ClipItem
                clipAdapter.listener.onClipMenuClick(clipStream)
                // Returning false leaves the click open to the menu's other handling.
                return false
            }
        }
    }

}
