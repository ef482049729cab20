/*
 * Factory-reset step whose init block sets only the press-and-hold image and the subtitle
 * resource.
 */
package app.camera.setup2

import com.caldeto.tc2.R

class PressAndHold15SecStep : FactoryResetFragment() {

    init {
        this.imageResId = R.drawable.ic_vx5_factory_press
        this.subTitleResId = R.string.msg_press_and_hold_15_sec
    }
}
