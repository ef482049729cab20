/*
 * Shows the devices a scene can act on as a checkable list, with a prompt built from the scene's
 * schedule summary. onViewCreated loads the selection items into the presenter, reapplies checked
 * ids saved before recreation, and then pushes the list and the prompt back through presenter.view
 * to onListLoaded and onMessage. Changes to the selection reach setNextEnabled, which decides
 * whether Next is enabled. Pressing Next stores the presenter's items on the scene and tells the
 * host activity through LifecycleListener.
 */
package com.caldeto.tc2.scenes.view

import scene.devicesettings.SceneDeviceSelectionAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DeviceListListener
import app.callback.LifecycleListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import app.scenes.devices.SceneDeviceSupport
import app.scene.edit.SceneDeviceSelectionPresenter
import java.util.Locale

class SceneDeviceSelectionFragment : BaseFragment(), DeviceListListener, SceneDeviceSelectionAdapter.SelectionListener {
    private var scene: Scene? = null
    private var deviceList: RecyclerView? = null
    private var descriptionText: TCTextView? = null
    private var noDevicesText: TCTextView? = null
    private var nextButton: Button? = null
    private var sceneCallback: LifecycleListener? = null
    private val presenter = SceneDeviceSelectionPresenter()

    companion object {
    }

    override fun onMessage(message: String) {
        descriptionText?.text = message
    }

    /**
     * A non-empty list gets a new adapter, and Next starts with the presenter's state. An empty
     * list hides the list, Next and the description, and shows only the no-devices text.
     */
    override fun onListLoaded(itemList: ArrayList<SceneDeviceSelectionItem>, isNextEnabled: Boolean) {
        if (itemList.isNotEmpty()) {
            if (nextButton != null) nextButton!!.isEnabled = isNextEnabled
            val adapter = SceneDeviceSelectionAdapter(itemList, this)
            deviceList?.adapter = adapter
        } else {
            deviceList?.visibility = View.GONE
            nextButton?.visibility = View.GONE
            descriptionText?.visibility = View.GONE
            noDevicesText?.visibility = View.VISIBLE
        }
    }

    override fun setNextEnabled(isEnabled: Boolean) {
        // Next stays enabled whenever presenter.isNextEnabled is true, so a false argument only
        // disables it when the presenter agrees.
        if (nextButton != null) nextButton!!.isEnabled = isEnabled || presenter.isNextEnabled
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement LifecycleListener; otherwise this cast throws
        // ClassCastException.
        sceneCallback = context as LifecycleListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_scene_device_selection, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the ids of checked items are saved, so items 5 (checked) and 7 (unchecked) save as
        // [5]. Null items save an empty array.
        val selectedIds = presenter.selectionItems?.filter { it.isChecked }?.let { list ->
            list.map { it.itemId }
        } ?: emptyList()
        outState.putLongArray("selected_ids", selectedIds.toLongArray())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scene = arguments?.getParcelable("scene_object")
        descriptionText = view.findViewById(R.id.scene_device_selection_description_text)
        noDevicesText = view.findViewById(R.id.no_devices_available_text)

        nextButton = view.findViewById<Button>(R.id.scene_next_button)?.apply {
            setOnClickListener {
                // The choice is kept on the scene for the settings step.
                scene?.deviceSelections = presenter.selectionItems
                sceneCallback?.onNextClicked()
            }
        }

        deviceList = view.findViewById<RecyclerView>(R.id.scene_device_selection_list)?.apply {
            layoutManager = LinearLayoutManager(context)
        }

        // This is null on first creation, which skips the restore loop below.
        val preselectedIds = savedInstanceState?.getLongArray("selected_ids")?.toList()

        // The list and message below are delivered through presenter.view, so this fragment is
        // attached before they are sent.
        presenter.attachView(this)

        presenter.selectionItems = SceneDeviceSupport.getDeviceSelectionItems(scene, presenter.context)
        // Restore the checked state saved before recreation
        if(preselectedIds != null) {
            // Saved ids override whatever checked state the freshly loaded items came with. Any
            // item whose id was not saved ends up unchecked.
            presenter.selectionItems!!.forEach { item ->
                item.isChecked = preselectedIds.any { id -> item.itemId == id }
            }
        }
        presenter.view?.onListLoaded(presenter.selectionItems!!, presenter.isNextEnabled)

        val runsString = presenter.context!!.getString(R.string.Runs)

        // The summary is only built when there are items and a scene; otherwise the prompt stands
        // alone.
        val scheduleText = if (!presenter.selectionItems!!.isEmpty() && scene != null) presenter.summaryBuilder.describe(scene!!) else ""
        // The summary's leading Runs text is removed so the rest can follow the prompt directly.
        val selectionText = scheduleText.removePrefix(runsString).trim()

        // Only position 2 inserts the lowercased "on" word and a space between the prompt and the
        // summary.
        val posText = if (scene?.position == 2) {
            presenter.context?.getString(R.string.on)?.lowercase(Locale.getDefault()) + " "
        } else ""

        // When the summary text is empty, trim drops the dangling space after the prompt.
        val message = "${presenter.context!!.getString(R.string.msg_choose_the_devices_you)} $posText$selectionText".trim()

        presenter.view?.onMessage(message)
    }
}
