/*
 * Click handler for the live-stream fragment whose behaviour is fixed by the action code given at
 * construction: code 0 forces the hosting activity into portrait orientation, and any other code
 * starts the live stream.
 */
package app.unicorn.ui

import android.content.pm.ActivityInfo
import android.view.View
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

class LiveStreamOrientationListener(val fragment : UnicornWatchLiveStreamFragment, val action : Int) : View.OnClickListener {

    override fun onClick(v : View) {
        when (this.action) {
            0 -> {
                val activity = this.fragment.getActivity()
                if (activity != null) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            else -> {
                this.fragment.startLiveStream()
            }
        }
    }
}
