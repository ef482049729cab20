/*
 * Seek-bar listener that sends user-made progress to the controls' listener and enables the plus
 * and minus buttons only while the slider can still move that way.
 */
package app.unicorn.ui

import android.widget.SeekBar
import com.caldeto.tc2.video.unicorn.view.FenixAdditionalControlsPortraitView

class FenixPortraitSeekListener(val controls: FenixAdditionalControlsPortraitView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        controls.run {
            // Changes made by code skip the listener but still refresh both buttons.
            if (fromUser) {
                listener?.setState(progress)
            }
            // With no slider, the maximum is taken as 10, so progress 10 disables plus.
            plusButton.isEnabled = (progress) < (mSlider?.max ?: 10)
            minusButton.isEnabled = (progress) > 0

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

}
