package app.scene.edit

import android.content.Context
import app.callback.EntryListListener
import app.scene.ScenesManager
import trigger.selection.CameraEvent

/**
 * Presenter of the trigger device step: holds the trigger rows offered for the scene; the selected
 * one becomes the scene's trigger.
 */
class TriggerSelectionPresenter {
    var scenesManager: ScenesManager = ScenesManager
    var entryListener: EntryListListener? = null
    var context: Context? = null
    var entries: ArrayList<CameraEvent>? = null

    /** The rows as they stand, with their selection. */
    val selectedItems: List<CameraEvent>?
        get() = entries

    fun bind(listener: EntryListListener) {
        entryListener = listener
        context = listener.fragment?.context
    }
}
