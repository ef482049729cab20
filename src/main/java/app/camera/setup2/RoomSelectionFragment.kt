package app.camera.setup2

import app.unicorn.ui.CameraNameSelectionFragment
import com.caldeto.tc2.R

/**
 * Name selection of the indoor camera: the rooms an indoor camera watches, plus a custom name.
 */
class RoomSelectionFragment : CameraNameSelectionFragment() {
    override fun getDefaultNames(): ArrayList<String> {
        return arrayListOf(
            resources.getString(R.string.living_room),
            resources.getString(R.string.bedroom),
            resources.getString(R.string.kitchen),
            resources.getString(R.string.nursery)
        )
    }
}
