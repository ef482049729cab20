package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

class WatchLiveRunnable(private val fragment:UnicornWatchLiveStreamFragment,private val type:Int) : Runnable {
    override fun run() {
        // Type 0 updates the layout. Any other type refreshes the camera state with
        // an action that re-enables button 1001 (push-to-talk).
        when(type)
        {
            0->{
                fragment.adjustLayoutParams()
            }
            else->{
                fragment.refreshCameraState { fragment.setStatus(1001, true) }
            }
        }
    }
}
