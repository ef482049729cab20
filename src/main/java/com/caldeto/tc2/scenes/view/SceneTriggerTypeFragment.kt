/*
 * A wizard step that lets the user pick how a scene is triggered, from three fixed rows: schedule,
 * event or manual, whose values 2, 1 and 0 match the scene's position field. The picked row lives
 * in selectedPosition and the confirm-dialog state in isConfirmDialogShowing. Both are saved and
 * restored, so a recreated fragment shows the same choice and reopens the dialog. Next writes the
 * chosen type into the scene and tells the host through LifecycleListener, or first asks for
 * confirmation when it would replace a type that already has settings.
 */
package com.caldeto.tc2.scenes.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.LifecycleListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.scenes.data.model.Scene
import scene.devicesettings.EventListPresenter
import trigger.selection.CameraItem

class SceneTriggerTypeFragment : BaseFragment(), EventListPresenter.EventListListener, SceneViewModel {
    var triggerTypeRecyclerView: TCRecyclerView? = null
    var triggerTypeAdapter: EventListPresenter? = null
    var triggerTypes: ArrayList<CameraItem>? = null
    var nextButton: Button? = null
    var scene: Scene? = null
    var callback5: LifecycleListener? = null
    override var isConfirmDialogShowing = false
    /**
     * -1 means no row is chosen; any other value is an index into triggerTypes.
     */
    var selectedPosition = -1
    private var confirmDialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement LifecycleListener; the rethrow only replaces the
            // message.
            callback5 = activity as LifecycleListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ISceneFragmentCallback")
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.scene_trigger_type_fragment, viewGroup, false)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // When the fragment is not added, both the state and the super call are skipped.
        if (this.isAdded) {
            bundle.putInt("selected_item_position", selectedPosition)
            bundle.putBoolean("dialog_showing", isConfirmDialogShowing)
            super.onSaveInstanceState(bundle)
        }
    }

    override fun onTriggerTypeSelected(triggerType: CameraItem, position: Int) {
        // Tapping the row already chosen skips the redraw but still enables next.
        if (selectedPosition != position) {
            val iterator: Iterator<*> = triggerTypes!!.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as CameraItem).selected = false
            }
            triggerType.selected = true
            triggerTypeAdapter?.notifyDataSetChanged()
            selectedPosition = position
        }
        nextButton?.isEnabled = true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        scene = arguments?.getParcelable<Scene>("scene")
        // Saved state wins over the scene's own type, so a rotation keeps the user's unconfirmed
        // pick.
        selectedPosition = bundle?.getInt("selected_item_position", -1) ?: -1
        isConfirmDialogShowing = bundle?.getBoolean("dialog_showing", false) ?: false
        if (selectedPosition == -1) {
            // Map the scene's trigger type to its row in the list built below
            val valueOf = scene?.position
            if (valueOf == 2) {
                selectedPosition = 0
            } else if (valueOf == 1) {
                selectedPosition = 1
            } else if (valueOf == 0) {
                selectedPosition = 2
            }
        }
        triggerTypeRecyclerView =
            view.findViewById<TCRecyclerView>(R.id.scene_trigger_type_recycler_view)
        if (triggerTypeRecyclerView != null) {
            triggerTypeRecyclerView!!.layoutManager = LinearLayoutManager(context)
        }
        nextButton = view.findViewById(R.id.scene_next_button)
        if (nextButton != null) {
            nextButton!!.setOnClickListener {
                // Changing the type of a scene that already has a trigger, schedule or devices
                // asks first, since the change clears them.
                val type = triggerTypes!![selectedPosition].value
                val current = scene
                if (current != null && current.position != type &&
                    (current.trigger != null || current.schedule != null || current.deviceSelections != null)) {
                    showChangeTriggerConfirmation()
                } else {
                    // A null scene, an unchanged type or a scene with no trigger, schedule or
                    // devices goes straight on.
                    current?.position = type
                    callback5?.onNextClicked()
                }
            }
        }
        // The order must match the mapping above: row indexes 0, 1 and 2 hold type values 2, 1 and
        // 0.
        val items = ArrayList<CameraItem>()
        val scheduleTitle = getString(R.string.during_this_time)
        val scheduleDescription = getString(R.string.msg_eg_mon_fri)
        items.add(CameraItem(scheduleTitle, 2, scheduleDescription))
        val eventTitle = getString(R.string.msg_triggered_by_some)
        val eventDescription = getString(R.string.msg_when_front_door)
        items.add(CameraItem(eventTitle, 1, eventDescription))
        val manualTitle = getString(R.string.manually_activate)
        val manualDescription = getString(R.string.when_i_tap)
        items.add(CameraItem(manualTitle, 0, manualDescription))
        triggerTypes = items
        if (selectedPosition != -1) {
            // Marks the restored or mapped row before the adapter is built, so it is drawn
            // selected from the start.
            items[selectedPosition].selected = true
            nextButton?.isEnabled = true
        }
        val eventListAdapter = EventListPresenter(items)
        triggerTypeAdapter = eventListAdapter
        eventListAdapter.listener = this
        if (triggerTypeRecyclerView != null) {
            triggerTypeRecyclerView!!.adapter = eventListAdapter
        }
        // Reopens a dialog that was showing when state was saved.
        if (isConfirmDialogShowing) {
            showChangeTriggerConfirmation()
        }
    }

    fun showChangeTriggerConfirmation() {
        // Set before showing, so a save while the dialog is open records it.
        isConfirmDialogShowing = true
        val create = AlertDialog.Builder(context).setTitle(R.string.msg_are_you_sure_change)
            .setMessage(R.string.msg_changing_trigger_will)
            .setPositiveButton(R.string.yes, SceneDialogClickListener(this, 1))
            .setNegativeButton(R.string.cancel, FlagResetClickListener(this)).create()
        // Closes any earlier dialog, so at most one stays open.
        confirmDialog?.dismiss()
        confirmDialog = create
        create.show()
    }

    override fun onDestroyView() {
        // Dismissed so the dialog does not outlive its view; isConfirmDialogShowing is left
        // unchanged, so onViewCreated can reopen it.
        confirmDialog?.dismiss()
        confirmDialog = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
