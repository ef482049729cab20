/*
 * Sends one View click to one of several actions, chosen by the integer case given at
 * construction. It casts _target and _extra to the types each case expects, as
 * MultiActionClickListener does, and shares its event-help and outdoor-row cases. Other cases
 * cancel the watch-live error dialog, open a dealer message, select a device in the camera list or
 * select a clip. Any unlisted case reports a settings change as an index looked up from the item.
 */
package com.caldeto.tc2.core.panelsecurityactions.view

import android.view.View
import app.camera.setup.OutdoorNetworkAdapter
import app.camera.setup.RowItemInfo
import app.cardbrand.HelpLauncher
import app.listitems.SettingsAdapter
import app.util.AppHelper
import cameralist.DeviceListAdapter
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.events.adapter.EventsTabFragment
import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData
import com.caldeto.tc2.settings.view.DealerMessagesFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraListFragment
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

// Click listener shared by several views; the case selects which action runs.
class MultiDispatchClickListener(
    @JvmField val _case: Int,
    @JvmField val _target: Any?,
    @JvmField val _extra: Any?,
) : View.OnClickListener {
    override fun onClick(_v: View) {
        when (_case) {
            // This is the cancel path of the dialog: it calls onCancel and then dismisses. With a
            // null _extra the click does nothing.
            0 -> {
                val dialog = _target as WatchLiveErrorDialogFragment
                if (_extra != null) {
                    val listener = _extra as WatchLiveErrorDialogFragment.OkCancelListener
                    listener.onCancel()
                    dialog.dismiss()
                }
            }
            1 -> {
                val fragment = _target as EventsTabFragment
                val event = _extra as EventRecord
                HelpLauncher.launch(fragment.requireContext(), AppHelper.getTroubleCode(event.getEventType()))
            }
            2 -> {
                val adapter = _target as DealerMessagesFragment.DealerMessageAdapter
                val data = _extra as DealerMessageInfoData
                // The message data goes to the fragment's navigation listener with the fixed
                // result code 1026.
                adapter.fragment.navigationListener.onResult(1026, data)
            }
            3 -> {
                val adapter = _target as DeviceListAdapter
                val holder = _extra as devicelist.DeviceListAdapter.SelectableViewHolder
                // The clicked position becomes the adapter's selection. The device and index are
                // copied into the fragment, the next button is styled as enabled, and every row is
                // redrawn.
                adapter.selectedPosition = holder.bindingAdapterPosition
                val selectedDevice = adapter.devices[adapter.selectedPosition]
                val idx = adapter.selectedPosition
                // The adapter's fragment must be an EdimaxCameraListFragment, and its activity a
                // DIYBaseActivity, or the cast throws.
                val listener = adapter.fragment as EdimaxCameraListFragment
                listener.selectedDevice = selectedDevice
                listener.selectedIndex = idx
                (listener.requireActivity() as DIYBaseActivity).styleNextButton(true)
                adapter.notifyDataSetChanged()
            }
            4 -> {
                val adapter = _target as ClipListAdapter
                val holder = _extra as ClipListAdapter.ClipViewHolder
                // In selection mode only available clips can be picked
                if (!adapter.selectionMode || adapter.clips[holder.bindingAdapterPosition].isAvailable()) {
                    val clip = adapter.clips[holder.bindingAdapterPosition]
                    val idx = holder.bindingAdapterPosition
                    // The selection moves only if the listener accepts it. The old and new clip
                    // ids are looked up again, and only rows found (not -1) are redrawn: moving
                    // from index 3 to index 5 refreshes rows 3 and 5.
                    if (adapter.listener.onClipSelected(idx, clip)) {
                        val prev = adapter.selectedClipId
                        adapter.selectedClipId = holder.thumbnailTag
                        val oldIndex = adapter.indexOfClip(prev)
                        val newIndex = adapter.indexOfClip(adapter.selectedClipId)
                        if (oldIndex != -1) adapter.notifyItemChanged(oldIndex)
                        if (newIndex != -1) adapter.notifyItemChanged(newIndex)
                    }
                }
            }
            5 -> {
                val adapter = _target as OutdoorNetworkAdapter
                val rowInfo = _extra as RowItemInfo
                adapter.onRowClick.invoke(rowInfo)
            }
            else -> {
                val adapter = _target as SettingsAdapter
                val item = _extra as SettingsItem
                val listener = adapter.actionListener
                if (listener != null) {
                    // The item's extraValue is mapped to an index through the helper, giving -1 if
                    // there is no helper. The second argument is always -1 here, unlike the
                    // selectedIndex passed by MultiActionClickListener.
                    val idx = adapter.helper?.getIndexFor(item.extraValue) ?: -1
                    listener.onItemChanged(idx, -1)
                }
            }
        }
    }
}
