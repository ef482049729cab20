/*
 * Reuses the RemoveFromWallStep screen with a wall-plate image and a screwdriver instruction
 * subtitle.
 */
package app.camera.setup2

import com.caldeto.tc2.R

/**
 * Remove wall plate step
 */
class RemoveWallPlateStepFragment : RemoveFromWallStep() {
    init {
        this.imageResId = (R.drawable.ic_vx5_remove_wall_plate)
        this.subTitleResId = (R.string.msg_insert_a_screwdriver)
    }
}
