/*
 * Routes clicks from several adapters, a fragment and settings rows through one listener, choosing
 * the behavior by actionId. What owner and item hold depends on that id, and each branch casts
 * them to the types it expects, so a listener built with a mismatched pair throws
 * ClassCastException on click. Most branches forward to a callback held by the owner; the
 * notification branch instead builds and shows a popup menu.
 */
package com.caldeto.tc2.events.adapter

import android.view.View
import android.widget.PopupMenu
import cameralist.CameraNameAdapter
import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.scenes.view.SceneQuickActionMenuListener
import com.caldeto.tc2.settings.view.MenuClickListener
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.camera.view.MigrationMenuClickListener
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter
import partitions.PartitionAdapter
import selection.ItemSelector
import app.listitems.SettingsAdapter
import app.camera.state.SnoozeData

class ClickActionListener(val actionId: Int, val owner: Any?, val item: Any?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val eventsAdapter = owner as EventsAdapter
                val eventRecord = item as EventRecord
                // Shows the progress indicator and hides the download button before handing the
                // record to the listener; INVISIBLE keeps the button's space, so the row does not
                // shift.
                eventsAdapter.downloadHolder.progressView.visibility = View.VISIBLE
                eventsAdapter.downloadHolder.downloadView.visibility = View.INVISIBLE
                eventsAdapter.listener.onEventSelected(eventRecord)
            }
            1 -> {
                val partitionAdapter = owner as PartitionAdapter
                val holder = item as PartitionAdapter.ViewHolder
                // Read at click time, so a row that moved after binding reports its current
                // position.
                val position = holder.adapterPosition
                partitionAdapter.globalActionListener.onPartitionClicked(position)
            }
            2 -> { // builds the notification options menu
                val cameraTabFragment = owner as CameraTabFragment
                val cameraInfoList = item as List<*>?
                val popupMenu = PopupMenu(
                    cameraTabFragment.context,
                    cameraTabFragment.notificationSettingsLayout
                )
                // Restricted users get no manage-notifications entry.
                if (!DeviceUtils.isRestrictedUser()) {
                    popupMenu.menu.add(cameraTabFragment.getString(R.string.manage_notification))
                        .setOnMenuItemClickListener(
                            SceneQuickActionMenuListener(1, cameraTabFragment)
                        )
                }
                // Snooze and resume entries appear only when the camera list is non-null and has
                // at least one entry.
                if (!cameraInfoList.isNullOrEmpty()) {
                    popupMenu.menu.add(cameraTabFragment.getString(R.string.snooze_all_notifications))
                        .setOnMenuItemClickListener(
                            MenuClickListener(cameraTabFragment, 1)
                        )
                    // "Not none" means "any": resume-all is offered once at least one stored
                    // SnoozeData reports isSnooze.
                    if (!CamerasManager.snoozeHashmap.values
                            .none { snoozeData: SnoozeData -> snoozeData.isSnooze() }
                    ) {
                        popupMenu.menu.add(cameraTabFragment.getString(R.string.resume_all_notifications))
                            .setOnMenuItemClickListener(
                                MigrationMenuClickListener(cameraTabFragment)
                            )
                    }
                }
                popupMenu.show()
            }
            3 -> {
                val cameraNameAdapter = owner as CameraNameAdapter
                val holderV = item as CameraNameAdapter.CameraNameViewHolder
                val cameraName = holderV.customNameView.getText().toString()
                cameraNameAdapter.callbacks.onCameraNameSelected(cameraName)
                // Resets the panel id to -1 after reporting the chosen name, then redraws every
                // row so they show the reset state.
                cameraNameAdapter.mPartnerCameraInstallationState.panelId = -1
                cameraNameAdapter.notifyDataSetChanged()
            }
            4 -> {
                val clipListAdapter = owner as ClipListAdapter
                val holdeClipViewHolder = item as ClipListAdapter.ClipViewHolder
                // -1 (NO_POSITION) means the row is detached or awaiting layout.
                val clipPosition = holdeClipViewHolder.adapterPosition
                if (clipPosition == -1) return
                clipListAdapter.listener.onClipSelected(
                    clipListAdapter.clips.get(
                        clipPosition
                    )
                )
            }
            5 -> {
                // Here owner is the clicked SettingsItem and item is the SettingsAdapter, the
                // reverse of the other branches.
                val clickItem = owner as SettingsItem
                val baseViewHolder = item as SettingsAdapter
                val title = clickItem.title
                // A non-null title goes to onValueChanged; otherwise the row is selected by its
                // titleId. With a null helper the click does nothing.
                if (title != null) {
                    baseViewHolder.helper?.onValueChanged(clickItem.extraValue, title)
                } else {
                    baseViewHolder.helper?.select(clickItem.extraValue, clickItem.titleId)
                }
            }
            else -> {
                val itemSelector = owner as ItemSelector
                // The position is stored before notifying, so the callback sees the new selection;
                // callback must already be set, or !! throws.
                itemSelector.selectedPosition = (item as ItemSelector.ItemViewHolder).adapterPosition
                itemSelector.callback!!.onItemSelected(itemSelector.selectedPosition)
            }
        }
    }
}
