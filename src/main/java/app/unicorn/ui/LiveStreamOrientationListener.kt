package app.unicorn.ui

import android.view.View
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

/**
 * Action 0 forces portrait. Any other value starts the live stream.
 */
class LiveStreamOrientationListener(val fragment : UnicornWatchLiveStreamFragment, val action : Int) : View.OnClickListener {

    override fun onClick(v : View) {
        when (this.action) {
            0 -> {
                val activity2 = this.fragment.getActivity()
                if (activity2 != null) {
                    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                    activity2.requestedOrientation = 1
                }
            }
            else -> {
                this.fragment.startLiveStream()
            }
        }
    }
}
