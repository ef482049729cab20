/*
 * Runnable for the live-stream fragment that does one of two jobs, chosen by mode. Mode 0
 * readjusts the layout. Any other mode turns off an active siren: it stops the siren animation,
 * resets the button for the current orientation to its state drawable, and clears the siren flag.
 * A non-zero mode does nothing when the siren is already off.
 */
package app.unicorn.ui

import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment

class WatchStreamRunnable(fragment: UnicornWatchLiveStreamFragment, mode: Int) : Runnable {
    private val mode = mode
    private val fragment = fragment

    override fun run() {
        when (mode) {
            0 -> fragment.adjustLayoutParams()
            else -> {
                if (fragment.sirenActive) {
                    val button: View? = if (fragment.portrait) {
                        fragment.sirenButton
                    } else {
                        fragment.sirenSideButton
                    }
                    val animation: AnimationDrawable? = fragment.sirenAnimation
                    animation?.stop()
                    button?.setBackgroundResource(
                        if (button == fragment.sirenButton) {
                            R.drawable.ic_siren_states
                        } else {
                            R.drawable.ic_fenix_siren_states
                        }
                    )
                    fragment.setSirenActive(false)
                }
            }
        }
    }
}
