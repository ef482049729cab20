package app.scene.edit

import android.content.Context
import app.callback.DeviceListListener
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem

/**
 * Presenter of the device selection step: holds the selectable devices of the scene and tells
 * whether any of them is checked (Next is enabled then).
 */
class SceneDeviceSelectionPresenter {
    var view: DeviceListListener? = null
    lateinit var context: Context
    var selectionItems: ArrayList<SceneDeviceSelectionItem>? = null
    val summaryBuilder = SceneDescriptionBuilder

    val isNextEnabled: Boolean
        get() = selectionItems?.any { it.isChecked && !it.hidden } == true

    fun attachView(view: DeviceListListener) {
        this.view = view
        context = view.fragment!!.requireContext()
    }
}
