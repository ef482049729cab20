/*
 * Click handler for the live-stream fragment whose type picks the action: type 0 opens the video
 * clip list for the selected device, any other type sends a hang-up request.
 */
package app.unicorn.ui

import android.content.Intent
import android.view.View
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsActivity
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

class WatchLiveClickListener(private val fragment:UnicornWatchLiveStreamFragment, private val type:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type)
        {
            0-> {
                val intent = Intent(fragment.fragmentContext, UnicornVideoClipsActivity::class.java)
                intent.putExtra("extra_device_id", fragment.selectedId)
                // The clips activity starts only while the fragment is attached to an activity.
                if (fragment.activity != null) {
                    fragment.requireActivity().startActivity(intent)
                }
            }
            else->{
                fragment.makeHangUpRequest()
            }
        }

    }
}
