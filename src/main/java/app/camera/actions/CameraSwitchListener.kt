/*
 * Records a switch toggle by replacing the entry at position in the adapter's cameraSelections
 * with a new pair: the same camera and the checked flag.
 */
package app.camera.actions

import android.widget.CompoundButton
import com.caldeto.tc2.video.model.camera.ICamera


class CameraSwitchListener(private val adapter: CameraSelectionAdapter, private val position: Int, private val camera: Pair<ICamera, Boolean>) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        adapter.cameraSelections[position] = Pair(camera.first, checked)
    }

}
