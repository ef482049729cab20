package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

class WatchLiveRunnable(private val fragment:UnicornWatchLiveStreamFragment,private val type:Int) : Runnable {
    override fun run() {
        // Type 0 updates the layout. Any other type refreshes the camera state with
        // an error action that reports watch error 1001.
        when(type)
        {
            0->{
                fragment.updateLayoutParams()
            }
            else->{
                fragment.refreshCameraState { fragment.onWatchError(1001, true) }
            }
        }
    }
}
